package com.jallarel.recordloan.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.http.ApiModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {
    /** Every activity alive, so that closeAllActivities can finish them all. */
    private static final List<Activity> activities = new ArrayList<>();

    protected Context mContext;
    /** The picked or photographed image, and the file the crop writes to. */
    protected Uri fileUri;
    protected Uri fileCropUri;
    private Unbinder unbinder;

    protected abstract int setContentLayoutRes();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activities.add(this);
        setContentView(setContentLayoutRes());
        // The shared title bar's back arrow, where the layout holds one, goes back as the back key does.
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A reply with code -1 opens the login screen from the activity in front.
        ApiModule.getInstance().setActivity(this);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        unbinder.unbind();
        super.onDestroy();
    }

    public static void closeAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    public void hideSoftInput() {
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Takes a photo into fileUri; the result comes back under request code 4101. */
    protected void camera() {
        fileUri = getOutputMediaFileUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 4101);
    }

    /** Picks an image from the album; its Uri comes back in the data of request code 4101. */
    protected void photo() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 4101);
    }

    /** A new jpg file of this app, shared with the camera and crop apps through the FileProvider. */
    protected Uri getOutputMediaFileUri() {
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }

    protected void cropImageUri(Uri uri, Uri outputUri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // The grant flags reach the output file only through the clip data.
        intent.setClipData(ClipData.newRawUri(null, outputUri));
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, requestCode);
    }
}

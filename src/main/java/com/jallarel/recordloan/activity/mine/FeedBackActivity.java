/*
 * Runs the feedback screen, where the user types a required message and an optional contact, picks
 * photos from a three-column grid, and sends it all through FeedBackPresenter. With no photos,
 * doSubmit hands the field map straight to the presenter. With photos, each path is compressed on
 * its own with Luban and then uploaded. Each returned URL is appended to stringBuffer, and every
 * compression error, upload reply or upload failure counts once in answered. When that count
 * reaches the number of photos, submitWhenAllAnswered adds the joined URLs under "images" and
 * sends once. The presenter's reply comes back in submitFeedback.
 */
package com.jallarel.recordloan.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.adapter.mine.SelectedPhotoAdapter;
import com.jallarel.recordloan.base.BaseMvpActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.module.CaptchaBean;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.presenter.FeedBackPresenter;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.jallarel.recordloan.util.UploadUtils;
import com.jallarel.recordloan.view.FeedBackView;
import com.jallarel.recordloan.widget.FullyGridLayoutManager;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 意见反馈
public class FeedBackActivity extends BaseMvpActivity<FeedBackView, FeedBackPresenter> implements FeedBackView, OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.et_content)
    EditText mContent;
    @BindView(R.id.et_email)
    EditText mEmail;

    private SelectedPhotoAdapter selectedPhotoAdapter;
    /**
     * Tags the image-picker launch so onActivityResult can recognise the picker's answer.
     */
    public static final int REQUEST_CODE = 0x11;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Selected photo paths, handed to the adapter in initData; onActivityResult refills this same
     * list in place instead of assigning a new one.
     */
    private ArrayList<String> mImagePathes = new ArrayList<>();
    /**
     * Image URLs joined in the order uploads answer, each followed by a comma, so replies u1 then
     * u2 give "u1,u2,".
     */
    StringBuffer stringBuffer = new StringBuffer();
    /** Uploads answered so far; the feedback goes once, when every image's upload has answered. */
    private int answered;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mTitle.setText("意见反馈");
        recycleview.setLayoutManager(new FullyGridLayoutManager(this, 3));
        selectedPhotoAdapter = new SelectedPhotoAdapter(this, mImagePathes);
        selectedPhotoAdapter.setOnItemClickListener(this);
        recycleview.setAdapter(selectedPhotoAdapter);
    }

    @Override
    protected FeedBackPresenter createPresenter() {
        return new FeedBackPresenter();
    }


    @Override
    public void onItemClick(View v, int pos) {
        // Only a tap on the position one past the last selected path opens the picker; taps on
        // existing photos do nothing here.
        if (pos == mImagePathes.size()) {
            // Opens the picker for multiple selection capped at 9, starting from the adapter's
            // selected() list.
            ImageSelectorUtils.openPhoto(FeedBackActivity.this, REQUEST_CODE, false, 9, selectedPhotoAdapter.selected());
        }
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void onTokenInvalidate() {

    }

    @Override
    public void onNetworkConnectFailed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            // The picker returns the full chosen set under "select_result", so it replaces the old
            // paths rather than adding to them.
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            // A null list keeps the previous paths, but the grid is still refreshed below.
            if (pathList != null) {
                mImagePathes.clear();
                mImagePathes.addAll(pathList);
            }
            selectedPhotoAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_ok)
    void doSubmit() {
        // The stored token is passed through removeNull before it is used for both the uploads and
        // the final submit.
        String token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        String content = mContent.getText().toString();
        String email = mEmail.getText().toString();

        // Content is the only required field; submission stops with a toast when it is empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(this, "请输入问题和意见！");
            return;
        }

        // This one map is shared by every compression and upload callback, and the "images" entry
        // is added to it only at the end.
        Map<String, String> map = new HashMap<>(10);
        map.put("content", content);
        if (!TextUtils.isEmpty(email)) {
            map.put("contact", email);
        }
        // Without photos there is nothing to wait for, so the feedback is sent at once.
        if (mImagePathes.size() == 0) {
            mPresenter.submitFeedback(map, token);
        } else {
            // Each submit uploads the photos again, so it counts and collects from scratch.
            answered = 0;
            stringBuffer.setLength(0);
            // Each path gets its own Luban call with a single file, so each listener answers for
            // exactly one image.
            for (int i = 0; i < mImagePathes.size(); i++) {
                List<File> files = new ArrayList<>();
                files.add(new File(mImagePathes.get(i)));
                Luban.get(this)
                        .load(files)                     //传人要压缩的图片列表
                        .setMaxSize(300)
                        .putGear(4)
                        .launch(new OnMultiCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(List<File> fileList) {
                                // The compressed files are uploaded off the main thread, and the
                                // subscription is kept so onDestroy can dispose it.
                                mCompositeDisposable.add(Observable.fromIterable(fileList)
                                        .subscribeOn(Schedulers.computation())
                                        .observeOn(Schedulers.io())
                                        .subscribe(file -> uploadImage(file, token, map)));
                            }

                            @Override
                            public void onError(Throwable e) {
                                // If compression fails, the message is shown and that image
                                // is not uploaded.
                                ToastUtils.showShort(FeedBackActivity.this, e.getMessage());
                                // The failed image still counts as answered, so the feedback is
                                // sent without its URL instead of never being sent.
                                submitWhenAllAnswered(map, token);
                            }
                        });
            }

        }
    }

    /**
     * Uploads one file. fileExt is the text after the last dot: "a.jpg" gives "jpg", and a name
     * with no dot gives the whole name.
     */
    public void uploadImage(File mFile, String mToken, Map<String, String> map) {
        String uploadPath = mFile.getAbsolutePath();
        String fileName = mFile.getName();
        String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
        UploadUtils.uploadImage(uploadPath, fileExt, mToken, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response != null) {
                        if (response.body() != null) {
                            // The body is read into a string once, logged, and then parsed.
                            String json = response.body().string();
                            Log.e("onResponse", "uploadImage:---> " + json);
                            CaptchaBean captchaBean = new Gson().fromJson(json, CaptchaBean.class);
                            // The URL comes from the reply's captchaUrl field, and a null value is
                            // turned into text by removeNull before the comma is appended.
                            stringBuffer.append(StringUtil.removeNull(captchaBean.captchaUrl)).append(",");
                        }
                    }
                } catch (Exception e) {
                    // A parse or read error is only logged; the upload is still counted below, so
                    // the submit is not held back.
                    e.printStackTrace();
                    Log.e("onResponse", "Exception:---> " + e.getMessage());
                }
                // Counted whether or not a URL was appended, so every reply moves the count
                // forward exactly once.
                submitWhenAllAnswered(map, mToken);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("onFailure", "Exception:---> " + t.getMessage());
                // A transport failure counts too; without it the last image would never answer and
                // nothing would be sent.
                submitWhenAllAnswered(map, mToken);
            }
        });
    }

    /** Sends the feedback with every uploaded image's URL once the last upload has answered. */
    private void submitWhenAllAnswered(Map<String, String> map, String token) {
        // Pre-increment compares the new count with the current photo count, so with 3 photos the
        // third answer (count 3) sends and the first two (1, 2) do not.
        if (++answered == mImagePathes.size()) {
            map.put("images", stringBuffer.toString());
            mPresenter.submitFeedback(map, token);
        }
    }

    @Override
    public void submitFeedback(HttpRespond data) {
        ToastUtils.showShort(this, data.msg);
        // Only code 1 closes the screen; any other code just shows the message and leaves the form
        // filled in for another try.
        if (data.code == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mCompositeDisposable != null) {
            // Clearing disposes any upload subscriptions still running when the screen goes away.
            mCompositeDisposable.clear();
        }
        super.onDestroy();
    }
}

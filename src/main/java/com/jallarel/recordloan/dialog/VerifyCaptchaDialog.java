package com.jallarel.recordloan.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.CaptchaBean;
import com.jallarel.recordloan.module.HttpRespond;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Image captcha dialog. OK hands the trimmed entry to the listener and leaves the dialog open: the
 * caller dismisses it once the server accepts the captcha. Tapping the image fetches a new
 * captcha for the same uuid.
 */
public class VerifyCaptchaDialog extends DialogFragment {
    private static final String ARG_UUID = "uuid";
    private static final String ARG_CAPTCHA_URL = "captcha_url";

    EditText cetCaptcha;
    ImageView ivCaptcha;
    Button btnCancel;
    Button btnOk;

    private Unbinder unbinder;
    /** Not kept across recreation, as it can't go into the arguments. */
    private OnVerifyListener listener;
    private String uuid;
    private String captchaUrl;

    public interface OnVerifyListener {
        void onOkClick(String captcha);
    }

    public static VerifyCaptchaDialog newInstance(String uuid, String captchaUrl, OnVerifyListener listener) {
        VerifyCaptchaDialog dialog = new VerifyCaptchaDialog();
        Bundle args = new Bundle();
        args.putString(ARG_UUID, uuid);
        args.putString(ARG_CAPTCHA_URL, captchaUrl);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            uuid = getArguments().getString(ARG_UUID);
            captchaUrl = getArguments().getString(ARG_CAPTCHA_URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_verify_captcha, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadCaptcha();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The callers dismiss from network callbacks, which may arrive after the activity saved its
     * state, so the dismissal does not need the state to be unsaved.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    /** The captcha URL may serve a new image under the same address, so no cache is used. */
    private void loadCaptcha() {
        Glide.with(this)
                .load(captchaUrl)
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(ivCaptcha);
    }

    void onCaptchaClicked() {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("version", "1.0.0");//版本号
            object.put("uuid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService()
                .getCaptcha1(body)
                .enqueue(new Callback<HttpRespond<CaptchaBean>>() {
                    @Override
                    public void onResponse(Call<HttpRespond<CaptchaBean>> call, Response<HttpRespond<CaptchaBean>> response) {
                        HttpRespond<CaptchaBean> r = response.body();
                        // Any other code, or a reply after the dialog's view is gone, keeps the
                        // current image.
                        if (r != null && r.code == 1 && r.data != null && ivCaptcha != null) {
                            captchaUrl = r.data.captchaUrl;
                            loadCaptcha();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpRespond<CaptchaBean>> call, Throwable t) {

                    }
                });
    }

    void onCancelClicked() {
        dismiss();
    }

    void onOkClicked() {
        if (listener != null) {
            listener.onOkClick(cetCaptcha.getText().toString().trim());
        }
    }
}

/*
 * Resets the login password by phone in three server steps, each sending the inherited uuid.
 * getCode checks the phone and calls getCaptcha, whose reply opens a VerifyCaptchaDialog through
 * showCaptcha. The image code typed there goes to getSmsCode, and success dismisses the dialog and
 * starts the countdown. onSubmit checks phone, password length and SMS code, then doFind sends
 * them, and success opens LoginForPwdActivity and closes this screen. The dialog field links the
 * steps: showCaptcha sets it and getSmsCode dismisses it, so getSmsCode relies on showCaptcha
 * having run first.
 */
package com.jallarel.recordloan.ui.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.dialog.VerifyCaptchaDialog;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.CaptchaBean;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.util.AppUtility;
import com.jallarel.recordloan.util.ToastUtils;
import com.jallarel.recordloan.widget.CountDownTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 找回登录密码
 */

public class FindPwdActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.cdt_countdown)
    CountDownTextView cdtCountdown;
    @BindView(R.id.show_or_hide)
    CheckBox show_or_hide;
    /**
     * Set by showCaptcha; a new captcha request replaces it with a new dialog.
     */
    private VerifyCaptchaDialog dialog;


    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected void initView() {
    }


    @Override
    protected void initData() {
        tvTitle.setText("找回密码");
    }

    //显示或隐藏密码
    @OnClick(R.id.show_or_hide)
    void showOrHidePwd() {
        // Checked shows the password as plain text, unchecked masks it again.
        if (show_or_hide.isChecked()) {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    //前往密码登录
    @OnClick(R.id.tv_goto_login)
    void gotoLogin() {
        startActivity(new Intent(this, LoginForPwdActivity.class));
    }

    //获取手机验证码
    @OnClick(R.id.cdt_countdown)
    public void getCode() {
        String phone = etPhone.getText().toString();
        etPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, "手机号不能为空");
            return;
        }
        // Format checking is left to AppUtility.isMobilePhone; only a number that passes it
        // reaches the captcha request.
        if (!AppUtility.isMobilePhone(phone)) {
            ToastUtils.showShort(mContext, "请输入正确的手机号");
            return;
        }
        getCaptcha(phone);
    }

    public void showCaptcha(final String phone, String captchaUrl) {
        // phone is final so the listener can pass it on to getSmsCode when the user confirms the
        // image code.
        dialog = VerifyCaptchaDialog.newInstance(uuid, captchaUrl, new VerifyCaptchaDialog.OnVerifyListener() {
            @Override
            public void onOkClick(String imgCode) {
                // An empty image code shows a message and keeps the dialog open.
                if (TextUtils.isEmpty(imgCode)) {
                    ToastUtils.showShort(mContext, "图形验证码不能为空");
                    return;
                }
                getSmsCode(phone, imgCode);
            }
        });
        dialog.show(getSupportFragmentManager(), "captcha");
    }

    /**
     * 获取图形验证码
     */
    public void getCaptcha(final String phone) {
        // Same uuid as the SMS and reset requests below, so all three calls carry one value.
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("version", "1.0.0");
            object.put("uuid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().
                getService().getCaptcha1(body).enqueue(new Callback<HttpRespond<CaptchaBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<CaptchaBean>> call, Response<HttpRespond<CaptchaBean>> response) {
                // The captcha dialog opens only when code is 1; any other code, a null body
                // (non-2xx HTTP status) or a network failure shows nothing.
                if (response.body() != null && response.body().code == 1) {
                    // The URL is handed to the dialog together with uuid.
                    String captchaUrl = response.body().data.captchaUrl;
                    showCaptcha(phone, captchaUrl);
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<CaptchaBean>> call, Throwable t) {

            }
        });
    }

    public void getSmsCode(String phone, String imgCode) {

        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("version", "1.0.0");
            object.put("uuid", uuid);
            object.put("img_code", imgCode);
            object.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().
                getService().getSmsCode1(body).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                // The server message is shown whatever the code is. body() is null for a non-2xx
                // HTTP status, so such a reply shows nothing.
                if (response.body() != null) {
                    ToastUtils.showShort(mContext, response.body().msg);
                    if (response.body().code == 1) {
                        // The dialog closes only on success, so after a rejected image code it
                        // stays open for another try.
                        dialog.dismiss();
                        // The countdown starts only after the server accepts the SMS request.
                        cdtCountdown.startCountDown(60);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {

            }
        });
    }


    @OnClick(R.id.btn_login)
    void onSubmit() {
        String phone = etPhone.getText().toString();
        String password = etPwd.getText().toString();
        String smsCode = etSmsCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, "手机号不能为空");
            return;
        }
        if (!AppUtility.isMobilePhone(phone)) {
            ToastUtils.showShort(mContext, "请输入正确的手机号");
            return;
        }
        // Both bounds are inclusive: 5 or 21 characters are rejected, 6 to 20 pass.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showShort(mContext, "请输入6-20位的密码");
            return;
        }
        // The SMS code is only checked for being non-empty; its content is judged by the server.
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort(mContext, "验证码不能为空");
            return;
        }
        doFind(phone, password, smsCode);
    }

    public void doFind(String phone, String password, String smsCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("version", "1.0.0");
            object.put("uuid", uuid);
            object.put("sms_code", smsCode);
            object.put("password", password);
            object.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().
                getService().findPwd(body).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                // As in getSmsCode, the server message is shown for any code, and a non-2xx status
                // or a network failure shows nothing.
                if (response.body() != null) {
                    ToastUtils.showShort(mContext, response.body().msg);
                    if (response.body().code == 1) {
                        startActivity(new Intent(mContext, LoginForPwdActivity.class));
                        // finish removes this screen after LoginForPwdActivity starts, so Back
                        // does not return to the reset form.
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {

            }

        });

    }
}

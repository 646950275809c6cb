/*
 * Password-reset screen: the user enters a phone number, gets an SMS code, then submits the phone,
 * a new password and that code. Getting the SMS code is a chain of steps. getCode validates the
 * phone, and getCaptcha fetches a captcha image URL. showCaptcha shows that image in
 * VerifyCaptchaDialog, and the code typed there is sent with the phone by getSmsCode. The dialog
 * field links showCaptcha to getSmsCode's callback, which dismisses the dialog and starts the
 * countdown on success. Every request body carries the same client, version and stored-device uuid
 * fields.
 */
package com.jallarel.recordloan.activity.login;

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
import com.jallarel.recordloan.db.HawkSave;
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
    CheckBox showOrHide;

    /**
     * Set each time showCaptcha runs. getSmsCode's success callback dismisses it, and in this
     * class getSmsCode is reached only from the dialog's own callback, so the dialog exists by
     * then.
     */
    private VerifyCaptchaDialog dialog;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("找回密码");
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_find_pwd;
    }

    @OnClick(R.id.show_or_hide)
    void showOrHidePwd() {
        // CheckBox toggles itself before the click handler runs, so isChecked already holds the
        // new state: checked shows plain text, unchecked masks it again.
        if (showOrHide.isChecked()) {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    @OnClick(R.id.tv_goto_login)
    void gotoLogin() {
        // The activity is not finished here, so this screen stays on the back stack beneath the
        // login screen.
        startActivity(new Intent(this, LoginForPwdActivity.class));
    }

    @OnClick(R.id.cdt_countdown)
    public void getCode() {
        String phone = etPhone.getText().toString();
        // Checks stop at the first failure and show one toast. Only a non-empty number accepted by
        // AppUtility.isMobilePhone leads to a captcha request.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "手机号不能为空");
            return;
        }
        if (!AppUtility.isMobilePhone(phone)) {
            ToastUtils.showShort(this, "请输入正确的手机号");
            return;
        }
        getCaptcha(phone);
    }

    //显示图形验证码框
    public void showCaptcha(String mobile, String captchaUrl) {
        // The same stored device id sent as uuid in getCaptcha is given to the dialog. In the
        // callback, an empty code shows a toast and leaves the dialog open. Otherwise the SMS
        // request uses the mobile value captured when getCode ran.
        dialog = VerifyCaptchaDialog.newInstance(HawkSave.getInstance().getDevice(), captchaUrl, code -> {
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(this, "图形验证码不能为空");
                return;
            }
            getSmsCode(mobile, code);
        });
        dialog.show(getSupportFragmentManager(), "captcha");
    }

    //获取图形验证码
    public void getCaptcha(final String mobile) {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("version", "1.0.0");//版本号
            object.put("uuid", HawkSave.getInstance().getDevice());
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
                        // The dialog opens only for a non-null body with code 1. An HTTP error
                        // gives a null body, so nothing is shown, as with any other code.
                        if (r != null && r.code == 1) {//获取图形验证码成功
                            // mobile is passed along, so the SMS request uses the number validated
                            // in getCode even if the field is edited afterwards.
                            showCaptcha(mobile, r.data.captchaUrl);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpRespond<CaptchaBean>> call, Throwable t) {

                    }
                });
    }

    //获取短信验证码
    public void getSmsCode(String mobile, String code) {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("version", "1.0.0");//版本号
            object.put("uuid", HawkSave.getInstance().getDevice());
            object.put("img_code", code);
            object.put("phone", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService()
                .getSmsCode1(body)
                .enqueue(new Callback<HttpRespond>() {
                    @Override
                    public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                        HttpRespond r = response.body();
                        if (r != null) {
                            // The server's msg is shown for every parsed answer, whether it
                            // reports success or failure.
                            ToastUtils.showShort(FindPwdActivity.this, r.msg);
                            if (r.code == 1) {
                                // On code 1 the captcha dialog closes and the countdown view
                                // starts with the value 60.
                                dialog.dismiss();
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
        String pwd = etPwd.getText().toString();
        String smsCode = etSmsCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "手机号不能为空");
            return;
        }
        if (!AppUtility.isMobilePhone(phone)) {
            ToastUtils.showShort(this, "请输入正确的手机号");
            return;
        }
        // Length counts characters of the raw text with no trimming, so spaces count. For example,
        // 5 characters are rejected, while 6 and 20 are accepted.
        if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtils.showShort(this, "请输入6-20位的密码");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort(this, "验证码不能为空");
            return;
        }
        // Validation order is phone empty, phone format, password length, then SMS code empty, so
        // only one toast appears per tap.
        doFind(phone, pwd, smsCode);
    }

    //找回密码
    public void doFind(String mobile, String pwd, String code) {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("version", "1.0.0");//版本号
            object.put("uuid", HawkSave.getInstance().getDevice());
            object.put("sms_code", code);
            object.put("password", pwd);
            object.put("phone", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService()
                .findPwd(body)
                .enqueue(new Callback<HttpRespond>() {
                    @Override
                    public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                        HttpRespond r = response.body();
                        if (r != null) {
                            ToastUtils.showShort(FindPwdActivity.this, r.msg);
                            // On success the login screen opens and finish removes this screen, so
                            // Back does not return to the reset form.
                            if (r.code == 1) {
                                startActivity(new Intent(FindPwdActivity.this, LoginForPwdActivity.class));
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

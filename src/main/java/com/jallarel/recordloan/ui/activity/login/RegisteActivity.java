/*
 * Registration screen that collects a phone number, a password and an SMS code, then creates an
 * account. Getting the SMS code is a chain of calls. getCode checks the phone, and getCaptcha
 * requests an image captcha. On code 1, showCaptcha opens a VerifyCaptchaDialog, whose OK button
 * calls getSmsCode; on success that dismisses the dialog and starts the countdown. onSubmit checks
 * the form and doRegiste posts it. On success, doRegiste stores the user data through HawkSave and
 * replaces this screen with MainActivity. Every request carries the same client, version and uuid
 * keys; uuid and mContext are inherited from BaseActivity.
 */
package com.jallarel.recordloan.ui.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.jallarel.recordloan.module.mine.UserInfoBean;
import com.jallarel.recordloan.ui.activity.MainActivity;
import com.jallarel.recordloan.util.AppUtility;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.jallarel.recordloan.widget.CountDownTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RegisteActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_common_title)
    LinearLayout llCommonTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.cdt_countdown)
    CountDownTextView cdtCountdown;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_reg_protocol)
    TextView tvRegProtocol;
    /**
     * Checked means the password is shown as plain text (see showOrHidePwd).
     */
    @BindView(R.id.show_or_hide)
    CheckBox show_or_hide;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_registe;
    }

    @Override
    protected void initView() {
    }


    @Override
    protected void initData() {
        // initView does nothing on this screen, so the title bar text is set here instead.
        tvTitle.setText("注册");
    }


    @OnClick(R.id.show_or_hide)
    void showOrHidePwd() {
        // A CheckBox toggles its state before its click listener runs, so isChecked is already the
        // new state. Checked swaps in HideReturnsTransformationMethod to show the characters, and
        // unchecked restores the password dots.
        if (show_or_hide.isChecked()) {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.cdt_countdown)
    public void getCode() {
        final String phone = etPhone.getText().toString();
        etPwd.getText().toString();

        // An empty phone and a malformed phone each get their own toast. Either one returns before
        // any network call.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, "手机号不能为空");
            return;
        }
        if (!AppUtility.isMobilePhone(phone)) {
            ToastUtils.showShort(mContext, "请输入正确的手机号");
            return;
        }

        // The SMS code is not requested directly. An image captcha must be solved first, and
        // getSmsCode runs only from the dialog's OK button.
        getCaptcha(phone);
    }

    /**
     * Builds a new dialog on each call and stores it in the dialog field, replacing any earlier
     * reference. getSmsCode later dismisses whichever dialog is stored there.
     */
    public void showCaptcha(final String phone, String imgUrl) {
        dialog = VerifyCaptchaDialog.newInstance(uuid, imgUrl, new VerifyCaptchaDialog.OnVerifyListener() {

            @Override
            public void onOkClick(String captcha) {
                // An empty captcha only shows a toast and leaves the dialog open for another try.
                if (TextUtils.isEmpty(captcha)) {
                    ToastUtils.showShort(mContext, "图形验证码不能为空");
                    return;
                }
                getSmsCode(phone, captcha);

            }
        });
        dialog.show(getSupportFragmentManager(), "captcha");
    }

    /**
     * showCaptcha sets this field and getSmsCode's success branch dismisses it. It stays null
     * until a captcha response with code 1 arrives.
     */
    private com.jallarel.recordloan.dialog.VerifyCaptchaDialog dialog;

    /**
     * 获取图形验证码
     */
    public void getCaptcha(final String phone) {
        // A JSONException is only logged, and the request is still sent with whatever keys were
        // added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client", "android");
            jsonObject.put("version", "1.0.0");
            jsonObject.put("uuid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent as the raw request body with an application/json media type, not
        // as form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Retrofit runs the call in the background and delivers the callbacks on the Android main
        // thread, which is why they can open dialogs and change views.
        ApiModule.getInstance().getService().getCaptcha1(requestBody).enqueue(new retrofit2.Callback<HttpRespond<CaptchaBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<CaptchaBean>> call, Response<HttpRespond<CaptchaBean>> response) {
                // Only code 1 opens the dialog. Any other code, or a null body (non-2xx HTTP
                // status), is dropped without a message.
                if (response.body() != null && response.body().code == 1) {
                    showCaptcha(phone, response.body().data.captchaUrl);
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<CaptchaBean>> call, Throwable t) {

            }
        });
    }

    /**
     * 获取手机短信验证码
     */
    public void getSmsCode(String phone, String captcha) {
        // The captcha answer goes out as img_code together with the same uuid that getCaptcha
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client", "android");
            jsonObject.put("version", "1.0.0");
            jsonObject.put("uuid", uuid);
            jsonObject.put("img_code", captcha);
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiModule.getInstance().getService().getSmsCode1(requestBody).enqueue(new retrofit2.Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                // The server's msg is shown whatever the code, so both success and rejection reach
                // the user. body() is null for a non-2xx HTTP status, so such a reply shows
                // nothing.
                if (response.body() != null) {
                    ToastUtils.showShort(mContext, response.body().msg);

                    // Only code 1 closes the dialog and starts a countdown of 60 on cdtCountdown.
                    // On any other code the dialog stays open, so the user can try another
                    // captcha.
                    if (response.body().code == 1) {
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


    /**
     * 注册
     */
    @OnClick(R.id.btn_login)
    void onSubmit() {
        // Checks run in a fixed order and stop at the first failure, so only one toast appears.
        // The order is: empty phone, phone format, password length, empty SMS code, then the
        // agreement box.
        final String phone = etPhone.getText().toString();
        final String pwd = etPwd.getText().toString();
        final String smsCode = etSmsCode.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, "手机号不能为空");
            return;
        }
        if (!AppUtility.isMobilePhone(phone)) {
            ToastUtils.showShort(mContext, "请输入正确的手机号");
            return;
        }
        // Length is counted in chars. For example, 5 or 21 characters is rejected, while 6 through
        // 20 passes.
        if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtils.showShort(mContext, "请输入6-20位的密码");
            return;
        }


        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort(mContext, "验证码不能为空");
            return;
        }
        // Registration is refused until the agreement box is ticked, even when every field is
        // valid.
        if(!checkbox.isChecked()){
            ToastUtils.showShort(mContext, "请同意用户协议");
            return;
        }

        doRegiste(phone, pwd, smsCode);
    }


    /**
     * Posts the form with the shared client, version and uuid keys, plus the SMS code, the
     * password as typed and the phone number.
     */
    public void doRegiste(String phone, String pwd, String smsCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client", "android");
            jsonObject.put("version", "1.0.0");
            jsonObject.put("uuid", uuid);
            jsonObject.put("sms_code", smsCode);
            jsonObject.put("password", pwd);
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiModule.getInstance().getService().doRegiste(requestBody).enqueue(new retrofit2.Callback<HttpRespond<UserInfoBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<UserInfoBean>> call, Response<HttpRespond<UserInfoBean>> response) {
                // The server's msg is shown for both success and rejection, and a null body
                // (non-2xx status) shows nothing.
                if (response.body() != null) {
                    ToastUtils.showShort(mContext, response.body().msg);
                    if (response.body().code == 1) {
                        // On code 1 the user record, the avatar (passed through
                        // StringUtil.removeNull), the token and a delete value of 0 are saved
                        // before MainActivity opens.
                        HawkSave.getInstance().saveUserInfo(response.body().data);
                        HawkSave.getInstance().saveAvatar(StringUtil.removeNull(response.body().data.avatar));
                        HawkSave.getInstance().saveToken(response.body().data.token);
                        HawkSave.getInstance().saveDeleteValue(0);
                        startActivity(new Intent(mContext, MainActivity.class));
                        // finish removes this screen from the back stack, so pressing Back in
                        // MainActivity does not return to registration.
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<UserInfoBean>> call, Throwable t) {

            }
        });

    }

    @OnClick(R.id.tv_reg_protocol)
    void gotoProtocol() {
        // Opens the agreement page in RegisteProtocolActivity on top of this screen.
        startActivity(new Intent(RegisteActivity.this, RegisteProtocolActivity.class));
    }


}

/*
 * Registers a new account from a phone number, a password and an SMS code. Tapping the countdown
 * view checks the phone number, then asks the server for an image captcha and shows it in a
 * dialog. The answer typed into that dialog is sent with the phone number to request an SMS code.
 * On success the dialog is closed and a 60-step countdown starts. The submit button checks every
 * input and posts the registration. A successful reply stores the returned user, avatar and token,
 * reports the sign-up to the TCAgent analytics agent, opens MainActivity and closes this screen.
 */
package com.jallarel.recordloan.activity.login;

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
import com.jallarel.recordloan.activity.MainActivity;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.dialog.VerifyCaptchaDialog;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.CaptchaBean;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.mine.UserInfoBean;
import com.jallarel.recordloan.util.AppUtility;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.jallarel.recordloan.widget.CountDownTextView;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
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
    @BindView(R.id.show_or_hide)
    CheckBox showOrHide;

    /**
     * Set by showCaptcha and dismissed by getSmsCode's success callback, so an SMS request must
     * follow a shown captcha. Each successful getCaptcha call replaces it with a new dialog.
     */
    private VerifyCaptchaDialog dialog;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_registe;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("注册");

    }

    /**
     * Runs after the CheckBox has already toggled itself on click. Checked shows the password as
     * plain text through HideReturnsTransformationMethod, and unchecked masks it again with
     * PasswordTransformationMethod.
     */
    @OnClick(R.id.show_or_hide)
    void showOrHidePwd() {
        if (showOrHide.isChecked()) {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Uses the same phone checks, in the same order, as onSubmit. An empty field is reported
     * before the format check, so isMobilePhone never receives an empty string.
     */
    @OnClick(R.id.cdt_countdown)
    public void getCode() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "手机号不能为空");
        } else if (!AppUtility.isMobilePhone(phone)) {
            ToastUtils.showShort(this, "请输入正确的手机号");
        } else {
            getCaptcha(phone);
        }
    }

    /**
     * The dialog receives the same device uuid that getCaptcha and getSmsCode send. Its callback
     * gets the typed captcha text and forwards it, together with the phone number captured here,
     * only when the text is not empty.
     */
    public void showCaptcha(String phone, String imgUrl) {
        dialog = VerifyCaptchaDialog.newInstance(HawkSave.getInstance().getDevice(), imgUrl, captcha -> {
            if (TextUtils.isEmpty(captcha)) {
                ToastUtils.showShort(RegisteActivity.this, "图形验证码不能为空");
            } else {
                getSmsCode(phone, captcha);
            }
        });
        dialog.show(getSupportFragmentManager(), "captcha");
    }

    /**
     * The request carries only client, version and uuid. The phone number never goes to the server
     * here; it travels through the callback closure into showCaptcha.
     */
    public void getCaptcha(String phone) {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("version", "1.0.0");
            object.put("uuid", HawkSave.getInstance().getDevice());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().getCaptcha1(body).enqueue(new Callback<HttpRespond<CaptchaBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<CaptchaBean>> call, Response<HttpRespond<CaptchaBean>> response) {
                HttpRespond respond = response.body();
                // Only code 1 counts as success. Any other code, a null body (Retrofit returns one
                // for a non-2xx status) and a network failure reaching onFailure all end with
                // nothing shown.
                if (respond != null && respond.code == 1) {
                    // The body is held as a raw HttpRespond, so data must be cast back to
                    // CaptchaBean.
                    showCaptcha(phone, ((CaptchaBean) respond.data).captchaUrl);
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<CaptchaBean>> call, Throwable t) {

            }
        });
    }

    /**
     * img_code is the text the user typed into the captcha dialog, sent together with the same
     * uuid that fetched the image.
     */
    public void getSmsCode(String phone, String img_code) {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("version", "1.0.0");
            object.put("uuid", HawkSave.getInstance().getDevice());
            object.put("img_code", img_code);
            object.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), object.toString());

        ApiModule.getInstance().getService().getSmsCode1(body).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                HttpRespond respond = response.body();
                if (respond != null) {
                    // The server's msg is shown for every parsed reply, whether it succeeded or
                    // failed.
                    ToastUtils.showShort(RegisteActivity.this, respond.msg);
                    if (respond.code == 1) {
                        // Closing the dialog and starting the countdown happen only on code 1, so
                        // after a wrong captcha the dialog stays open for another try.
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
     * Checks stop at the first failure, in this order: empty phone, phone format, password length,
     * empty SMS code, agreement checkbox. For example, a 5-character password is rejected, 6 and
     * 20 characters pass, and 21 is rejected.
     */
    @OnClick(R.id.btn_login)
    void onSubmit() {
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        String smsCode = etSmsCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "手机号不能为空");
        } else if (!AppUtility.isMobilePhone(phone)) {
            ToastUtils.showShort(this, "请输入正确的手机号");
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtils.showShort(this, "请输入6-20位的密码");
        } else if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort(this, "验证码不能为空");
        } else if (!checkbox.isChecked()) {
            ToastUtils.showShort(this, "请同意用户注册协议");
        } else {
            doRegiste(phone, pwd,smsCode);
        }

    }

    /**
     * Posts the phone number, the password as entered and the SMS code, with the same client,
     * version and uuid fields as the other requests.
     */
    public void doRegiste(String phone, String pwd ,String smsCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("version", "1.0.0");
            object.put("uuid", HawkSave.getInstance().getDevice());
            object.put("sms_code", smsCode);
            object.put("password", pwd);
            object.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().doRegiste(body).enqueue(new Callback<HttpRespond<UserInfoBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<UserInfoBean>> call, Response<HttpRespond<UserInfoBean>> response) {
                HttpRespond respond = response.body();
                if (respond != null) {
                    ToastUtils.showShort(RegisteActivity.this, respond.msg);
                    if (respond.code == 1) {
                        // On code 1 the user info, the avatar (passed through
                        // StringUtil.removeNull) and the token are stored in HawkSave before
                        // MainActivity is started.
                        HawkSave.getInstance().saveUserInfo((UserInfoBean) respond.data);
                        HawkSave.getInstance().saveAvatar(StringUtil.removeNull(((UserInfoBean) respond.data).avatar));
                        HawkSave.getInstance().saveToken(((UserInfoBean) respond.data).token);
                        TCAgent.onRegister(((UserInfoBean) respond.data).phone, TDAccount.AccountType.REGISTERED, ((UserInfoBean) respond.data).nickname);
                        HawkSave.getInstance().saveDeleteValue(0);
                        startActivity(new Intent(RegisteActivity.this, MainActivity.class));
                        // Finishing removes this screen from the back stack, so Back from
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

    /**
     * Opens the agreement page that the checkbox refers to. Nothing here changes the checkbox
     * itself.
     */
    @OnClick(R.id.tv_reg_protocol)
    void gotoProtocol() {
        startActivity(new Intent(RegisteActivity.this, RegisteProtocolActivity.class));
    }
}

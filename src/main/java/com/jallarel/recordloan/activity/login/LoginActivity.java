/*
 * SMS-code login screen in an MVP setup: the activity validates input and calls LoginPresenter,
 * which replies through the LoginView callbacks showCaptchaDialog, onSendSmsComplete and
 * onLoginComplete. Getting an SMS code takes two requests: getCode asks for a captcha image, then
 * the dialog's code is sent with the phone through getSmsCode. The uuid field is the same value
 * for the captcha, SMS and login calls of this screen instance. On code 1 from login, user info,
 * avatar and token are saved, a push tag is added, and MainActivity replaces this screen.
 */
package com.jallarel.recordloan.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.MainActivity;
import com.jallarel.recordloan.base.BaseMvpActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.dialog.VerifyCaptchaDialog;
import com.jallarel.recordloan.module.CaptchaBean;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.mine.UserInfoBean;
import com.jallarel.recordloan.presenter.LoginPresenter;
import com.jallarel.recordloan.util.AppUtility;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.jallarel.recordloan.view.LoginView;
import com.jallarel.recordloan.widget.CountDownTextView;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.UUID;

public class LoginActivity extends BaseMvpActivity<LoginView, LoginPresenter> implements LoginView {
    @BindView(R.id.et_phone)
    EditText mPhone;

    @BindView(R.id.et_sms_code)
    EditText mSMSCode;

    @BindView(R.id.checkbox)
    CheckBox mIsAgree;
    @BindView(R.id.cdt_countdown)
    CountDownTextView mCountDown;

    @BindView(R.id.fl_toolbar)
    FrameLayout mToolBar;
    /**
     * Random for each screen instance. initData overwrites it with AppUtility.md5Password of
     * itself, and every later presenter call uses that value.
     */
    String uuid = UUID.randomUUID().toString();

    @BindView(R.id.tv_reg_protocol)
    TextView tv_reg_protocol;

    @Override
    protected void initView() {
        mToolBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Opens the same RegisteProtocolActivity as gotoProtocol. The view keeps only the last
        // click listener set on it.
        tv_reg_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisteProtocolActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        uuid = AppUtility.md5Password(uuid);
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @OnClick(R.id.cdt_countdown)
    public void getCode() {
        String phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "手机号不能为空");
            return;
        }
        if (!AppUtility.isMobilePhone(phone)) {
            ToastUtils.showShort(this, "请输入正确的手机号");
            return;
        }
        // Only the uuid is sent at this step. The phone number is read again when the captcha
        // dialog opens.
        mPresenter.getCaptcha(uuid);
    }

    private VerifyCaptchaDialog dialog;

    //显示图形验证码框
    public void showCaptcha(String captchaUrl) {
        // The phone is read when the dialog opens, not when the code is confirmed. Edits made
        // while the dialog is open therefore do not reach getSmsCode.
        String phone = mPhone.getText().toString();
        // An empty captcha code shows a toast and keeps the dialog open. Otherwise the presenter
        // requests the SMS with the same uuid used for the captcha.
        dialog = VerifyCaptchaDialog.newInstance(uuid, captchaUrl, code -> {
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(LoginActivity.this, "图形验证码不能为空");
                return;
            }
            mPresenter.getSmsCode(uuid, phone, code);
        });
        dialog.show(getSupportFragmentManager(), "captcha");
    }

    @OnClick(R.id.btn_login)
    public void doLogin() {
        String phone = mPhone.getText().toString();
        String code = mSMSCode.getText().toString();
        // Checks run in this order: phone empty, phone format, SMS code empty, then agreement. The
        // first failure shows one toast and stops, so doLogin is called only when all pass.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "手机号不能为空");
            return;
        }
        if (!AppUtility.isMobilePhone(phone)) {
            ToastUtils.showShort(this, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(LoginActivity.this, "验证码不能为空");
            return;
        }

        if (!mIsAgree.isChecked()) {
            ToastUtils.showShort(this, "请同意用户协议");
            return;
        }
        if (!mIsAgree.isChecked()) {
            ToastUtils.showShort(this, "请同意用户协议");
            return;
        }
        mPresenter.doLogin(uuid, phone, code);
    }

    @OnClick(R.id.tv_find_pwd)
    void gotoFindPwd() {
        startActivity(new Intent(this, FindPwdActivity.class));
    }

    @OnClick(R.id.tv_goto_registe)
    void gotoRegiste() {
        startActivity(new Intent(this, RegisteActivity.class));
    }

    @OnClick(R.id.tv_reg_protocol)
    void gotoProtocol() {
        startActivity(new Intent(this, RegisteProtocolActivity.class));
    }


    @Override
    public void showCaptchaDialog(HttpRespond<CaptchaBean> captchaBean) {
        // Only code 1 opens the dialog. Any other code shows nothing to the user.
        if (captchaBean.code == 1) {
            showCaptcha(captchaBean.data.captchaUrl);
        }
    }


    @Override
    public void onSendSmsComplete(HttpRespond respond) {
        ToastUtils.showShort(LoginActivity.this, respond.msg);
        // The dialog here is the one set by showCaptcha. On success it is dismissed and the
        // countdown starts with 60.
        if (respond.code == 1) {
            dialog.dismiss();
            mCountDown.startCountDown(60);
        }

    }

    @Override
    public void onLoginComplete(HttpRespond<UserInfoBean> userInfoBean) {
        // Logs the whole response at error level under the tag "http".
        Log.e("http", " onLoginComplete---->:" + userInfoBean);
        ToastUtils.showShort(LoginActivity.this, userInfoBean.msg);
        if (userInfoBean.code == 1) {
            // User info, avatar (null replaced by StringUtil.removeNull) and token are saved
            // before MainActivity is started.
            HawkSave.getInstance().saveUserInfo(userInfoBean.data);
            HawkSave.getInstance().saveAvatar(StringUtil.removeNull(userInfoBean.data.avatar));
            HawkSave.getInstance().saveToken(userInfoBean.data.token);
            // Adds the tag "Login" through the Umeng PushAgent. The callback result is not used.
            PushAgent.getInstance(this).getTagManager().addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean b, ITagManager.Result result) {
                }
            },"Login");
            startActivity(new Intent(this, MainActivity.class));
            // finish removes the login screen, so Back from MainActivity does not return to it.
            finish();
        }

    }

    @Override
    public void onTokenInvalidate() {

    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void hideLoadingView() {
    }

    @Override
    public void onNetworkConnectFailed() {

    }

}

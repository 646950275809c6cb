/*
 * Runs the SMS-code login screen in three steps, with the request work done by a LoginPresenter
 * and replies coming back through the LoginView callbacks. Tapping the countdown asks for an image
 * captcha. A successful captcha reply opens a dialog, and confirming it requests an SMS code. A
 * successful SMS reply closes the dialog and starts a 60 second countdown. The login button then
 * sends phone and SMS code; on code 1 the user info, avatar and token are stored, a "Login" push
 * tag is added and MainActivity replaces this screen. The single uuid field is the shared key
 * passed on every presenter request.
 */
package com.jallarel.recordloan.ui.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseMvpActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.dialog.VerifyCaptchaDialog;
import com.jallarel.recordloan.module.CaptchaBean;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.mine.UserInfoBean;
import com.jallarel.recordloan.ui.activity.MainActivity;
import com.jallarel.recordloan.ui.presenter.LoginPresenter;
import com.jallarel.recordloan.ui.view.LoginView;
import com.jallarel.recordloan.util.AppUtility;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.jallarel.recordloan.widget.CountDownTextView;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.UUID;

public class LoginActivity extends BaseMvpActivity<LoginView, LoginPresenter> implements LoginView {

    @BindView(R.id.fl_toolbar)
    FrameLayout mToolBar;
    @BindView(R.id.et_phone)
    EditText mPhone;
    @BindView(R.id.et_sms_code)
    EditText mSMSCode;
    @BindView(R.id.cdt_countdown)
    CountDownTextView mCountDown;
    @BindView(R.id.checkbox)
    CheckBox mIsAgree;
    private VerifyCaptchaDialog dialog;

    /**
     * Starts as a random UUID string and is replaced in initData, so every request after setup
     * carries the transformed value. The captcha, SMS and login requests all send this same field.
     */
    String uuid = UUID.randomUUID().toString();

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mToolBar.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    protected void initData() {
        // Replaces the uuid with what AppUtility.md5Password returns for it; this runs once per
        // activity instance, so the value stays fixed while the screen lives.
        uuid = AppUtility.md5Password(uuid);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @OnClick(R.id.cdt_countdown)
    public void getCode() {
        String phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, "手机号不能为空");
            return;
        }
        if (!AppUtility.isMobilePhone(phone)) {
            ToastUtils.showShort(mContext, "请输入正确的手机号");
            return;
        }
        //获取图片验证码
        mPresenter.getCaptcha(uuid);
    }

    public void showCaptcha(String captchaUrl) {
        // Reads the phone once, when the dialog is built; if the user edits the field while the
        // dialog is open, the SMS request still goes to the number read here.
        final String phone = mPhone.getText().toString();
        dialog = VerifyCaptchaDialog.newInstance(uuid, captchaUrl, new VerifyCaptchaDialog.OnVerifyListener() {
            @Override
            public void onOkClick(String captcha) {
                // A blank captcha only shows a toast; the dialog is not closed here, so the user
                // can type again.
                if (!TextUtils.isEmpty(captcha)) {
                    //获取验证码
                    mPresenter.getSmsCode(uuid, phone, captcha);
                } else {
                    ToastUtils.showShort(mContext, "图形验证码不能为空");
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "captcha");
    }

    @OnClick(R.id.btn_login)
    public void doLogin() {
        String phone = mPhone.getText().toString();
        String smscode = mSMSCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, "手机号不能为空");
            return;
        }
        if (!AppUtility.isMobilePhone(phone)) {
            ToastUtils.showShort(mContext, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(smscode)) {
            ToastUtils.showShort(mContext, "验证码不能为空");
            return;
        }
        // Agreement is checked last, so an unchecked box is reported only once phone and code are
        // valid.
        if (!mIsAgree.isChecked()) {
            ToastUtils.showShort(mContext, "请同意用户协议");
            return;
        }
        mPresenter.doLogin(uuid, phone, smscode);

    }

    @OnClick(R.id.tv_find_pwd)
    void gotoFindPwd() {
        startActivity(new Intent(this,FindPwdActivity.class));
    }

    @OnClick(R.id.tv_goto_registe)
    void gotoRegiste() {
        startActivity(new Intent(this,RegisteActivity.class));
    }

    @OnClick(R.id.tv_reg_protocol)
    void gotoProtocol() {
        startActivity(new Intent(this,RegisteProtocolActivity.class));
    }

    @Override
    public void showCaptchaDialog(HttpRespond<CaptchaBean> value) {
        // Only code 1 opens the dialog; any other code is dropped without a message.
        if (value.code == 1) {
            showCaptcha(value.data.captchaUrl);
        }
    }

    @Override
    public void onSendSmsComplete(HttpRespond value) {
        ToastUtils.showShort(mContext, value.msg);
        // The server message is shown for every reply, but only code 1 closes the dialog and
        // starts the countdown.
        if (value.code == 1) {
            // The dialog field is set only in showCaptcha, so this path needs a captcha dialog to
            // have been shown first in this activity.
            dialog.dismiss();
            mCountDown.startCountDown(60);
        }
    }

    @Override
    public void onLoginComplete(HttpRespond<UserInfoBean> value) {
        Log.e("http", " onLoginComplete---->:" + value);
        ToastUtils.showShort(mContext, value.msg);
        // On code 1 the user record, avatar and token are written to HawkSave before navigation,
        // so MainActivity can read them. removeNull is applied to the avatar only.
        if (value.code == 1) {
            HawkSave.getInstance().saveUserInfo(value.data);
            HawkSave.getInstance().saveAvatar(StringUtil.removeNull(value.data.avatar));
            HawkSave.getInstance().saveToken(value.data.token);

            // The tag callback ignores its result; the screen moves on without waiting for the tag
            // to be added.
            PushAgent.getInstance(this).getTagManager().addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(boolean b, ITagManager.Result result) {
                }
            }, "Login");
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }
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

    @Override
    public void onTokenInvalidate() {

    }
}

/*
 * Signs a user in with phone number and password. The button click checks the input, then posts it
 * as JSON to the login service. On a success reply it stores the returned user data and token,
 * tags the device for push, and replaces the whole screen stack with the main screen. The static
 * isShow flag is shared by every instance: setShow and isIsShow write and read it from outside,
 * and finish clears it. The view fields and click handlers are wired up by
 * LoginForPwdActivity_ViewBinding.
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
import com.jallarel.recordloan.activity.MainActivity;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.mine.UserInfoBean;
import com.jallarel.recordloan.util.AppUtility;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.umeng.message.PushAgent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginForPwdActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.show_or_hide)
    CheckBox showOrHide;
    @BindView(R.id.checkbox)
    CheckBox mIsAgree;

    /**
     * Static, so one value serves all instances and outlives any single screen; it stays as set
     * until setShow(false) or finish runs.
     */
    private static boolean isShow;

    public static void setShow(boolean isShow){
        LoginForPwdActivity.isShow=isShow;
    }

    public static boolean isIsShow(){
        return isShow;
    }

    /** The screen goes away, so the next -1 reply may open it again. */
    @Override
    public void finish() {
        setShow(false);
        super.finish();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_login_for_pwd;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("登录");
    }

    @OnClick(R.id.show_or_hide)
    void showOrHidePwd(){
        // Checked shows the password as plain text, and unchecked brings back the masking dots.
        if (showOrHide.isChecked()){
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty phone, phone
     * format, password length, then the agreement box. Only when all pass is the two-argument
     * overload called.
     */
    @OnClick(R.id.btn_login)
    public void doLogin(){
        String phone=etPhone.getText().toString();
        String pwd=etPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(this, "手机号不能为空");
            return;
        }

        if (!AppUtility.isMobilePhone(phone)) {
            ToastUtils.showShort(this, "请输入正确的手机号");
            return;
        }

        // Length counts chars: a 5-char password is rejected, 6 or 20 pass, and 21 is rejected; an
        // empty password fails here too.
        if (pwd.length()<6||pwd.length()>20){
            ToastUtils.showShort(this, "请输入6-20位的密码");
            return;
        }

        if (!mIsAgree.isChecked()) {
            ToastUtils.showShort(this, "请同意用户注册协议");
            return ;
        }

        doLogin(phone,pwd);
    }

    @OnClick(R.id.tv_reg_protocol)
    void gotoProtocol(){
        startActivity(new Intent(this,RegisteProtocolActivity.class));
    }

    @OnClick(R.id.tv_find_pwd)
    void gotoFindPwd(){
        startActivity(new Intent(this,FindPwdActivity.class));
    }

    @OnClick(R.id.tv_goto_registe)
    void gotoRegiste(){
        startActivity(new Intent(this,RegisteActivity.class));
    }

    /**
     * Builds the JSON body and enqueues the call, so the reply arrives later on the callback and
     * the click never blocks.
     */
    public void doLogin(final String phone,String pwd){
        JSONObject object=new JSONObject();
        try {
            object.put("client", "android");
            object.put("version", "1.0.0");
            // uuid is the device id held by HawkSave.
            object.put("uuid", HawkSave.getInstance().getDevice());
            object.put("password",pwd);
            object.put("phone",phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),object.toString());

        ApiModule.getInstance().getService().loginForPwd(body).enqueue(new retrofit2.Callback<HttpRespond<UserInfoBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<UserInfoBean>> call, Response<HttpRespond<UserInfoBean>> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, and then nothing at
                // all is shown.
                HttpRespond respond=response.body();
                if (respond!=null){
                    // The server's msg is shown for every parsed reply, success or not; only code
                    // 1 counts as success.
                    ToastUtils.showShort(LoginForPwdActivity.this,respond.msg);
                    if (respond.code==1){
                        // respond is a raw HttpRespond, so data must be cast to UserInfoBean at
                        // each use.
                        HawkSave.getInstance().saveUserInfo((UserInfoBean) respond.data);
                        HawkSave.getInstance().saveAvatar(StringUtil.removeNull(((UserInfoBean) respond.data).avatar));
                        HawkSave.getInstance().saveToken(((UserInfoBean) respond.data).token);
                        HawkSave.getInstance().saveDeleteValue(0);
                        // Adds the Login push tag, which ModifyPwdActivity deletes after a
                        // password change; the tag result callback is ignored.
                        PushAgent.getInstance(LoginForPwdActivity.this).getTagManager().addTags((b, itagResult) -> {

                        },"Login");

                        // Earlier screens are closed first, then MainActivity is started, then
                        // this screen finishes, which also clears isShow through the finish
                        // override.
                        closeAllActivities();
                        startActivity(new Intent(LoginForPwdActivity.this,MainActivity.class));
                        finish();
                    }

                }
            }

            @Override
            public void onFailure(Call<HttpRespond<UserInfoBean>> call, Throwable t) {
                // A transport failure, such as no network, a timeout or an unparsable body, shows
                // the exception message.
                ToastUtils.showShort(LoginForPwdActivity.this,t.getMessage());
            }
        });
    }
}

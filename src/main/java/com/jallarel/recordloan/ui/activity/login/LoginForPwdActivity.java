/*
 * Logs in with phone number and password, without going through a presenter. The login button
 * checks the phone format and a 6-20 character password. It then posts a JSON body to loginForPwd
 * through ApiModule. On code 1 it stores user info, avatar and token, resets the delete value to
 * 0, adds the "Login" push tag, closes every open activity and opens MainActivity. A checkbox
 * toggles whether the password field shows plain text.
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
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.mine.UserInfoBean;
import com.jallarel.recordloan.ui.activity.MainActivity;
import com.jallarel.recordloan.util.AppUtility;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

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
    CheckBox show_or_hide;
    private static boolean isShow;
    public static void setShow(boolean show){
        isShow = show;
    }
    public static boolean isIsShow(){
        return isShow;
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
    void showOrHidePwd() {
        // The click fires after the checkbox has toggled itself, so checked means the password is
        // now shown as plain text and unchecked means it is masked again.
        if (show_or_hide.isChecked()) {
            //动态设置密码可见
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
           } else {
            //动态设置密码隐藏
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
    @OnClick(R.id.btn_login)
    public void doLogin() {
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();

        // Checks run in order and the first failure shows its toast and returns, so at most one
        // message appears per tap.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(mContext, "手机号不能为空");
            return;
        }
        if (!AppUtility.isMobilePhone(phone)) {
            ToastUtils.showShort(mContext, "请输入正确的手机号");
            return;
        }
        // Length is counted in chars: "12345" (5) is rejected, "123456" (6) and a 20-char password
        // pass, 21 chars is rejected.
        if(pwd.length()<6||pwd.length()>20) {
            ToastUtils.showShort(mContext, "请输入6-20位的密码");
            return;
        }
        // Hands validated input to the two-argument overload that builds and sends the request.
        doLogin(phone,pwd);

    }

    @OnClick(R.id.tv_find_pwd)
    void gotoFindPwd() {
        startActivity(new Intent(this,FindPwdActivity.class));
    }

    @OnClick(R.id.tv_goto_registe)
    void gotoRegiste() {
        startActivity(new Intent(this,RegisteActivity.class));
    }

    /**
     * Builds the request from fixed client and version values, the uuid, the password and the
     * phone, all in one JSON object.
     */
    public void doLogin(String phone,String pwd) {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("version", "1.0.0");
            object.put("uuid", uuid);
            object.put("password",pwd);
            object.put("phone",phone);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent as the raw body with an application/json media type, rather than
        // as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        ApiModule.getInstance().getService().loginForPwd(body).enqueue(new retrofit2.Callback<HttpRespond<UserInfoBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<UserInfoBean>> call, Response<HttpRespond<UserInfoBean>> response) {
                // The server message is shown for any response with a body; body() is null for a
                // non-2xx HTTP status, so such a reply shows nothing. Only code 1 saves the session
                // and leaves this screen.
                if (response.body() != null) {
                    ToastUtils.showShort(mContext, response.body().msg);
                    if (response.body().code == 1) {
                        HawkSave.getInstance().saveUserInfo(response.body().data);
                        HawkSave.getInstance().saveAvatar(StringUtil.removeNull(response.body().data.avatar));
                        HawkSave.getInstance().saveToken(response.body().data.token);
                        // Unlike the SMS login path, this success path also resets the stored
                        // delete value to 0.
                        HawkSave.getInstance().saveDeleteValue(0);
                        PushAgent.getInstance(mContext).getTagManager().addTags(new TagManager.TCallBack() {
                            @Override
                            public void onMessage(boolean b, ITagManager.Result result) {
                            }
                        }, "Login");
                        // Closing every open activity before starting MainActivity leaves only
                        // MainActivity behind, so Back does not return to a login screen.
                        BaseActivity.closeAllActivities();
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<UserInfoBean>> call, Throwable t) {
                // Transport failures, such as no connection or a timeout, show the throwable's
                // message as a toast.
                ToastUtils.showShort(mContext, t.getMessage());
            }

        });
    }

}

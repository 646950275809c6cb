/*
 * Changes the signed-in user's password. The token saved at login is read once when the screen
 * loads, the submit click checks both password lengths, and doModify posts the old and new
 * password with the token as JSON. On a success reply the Login push tag is removed and the stored
 * token is replaced with an empty string. All screens then give way to LoginForPwdActivity so the
 * user signs in again. Two checkboxes each toggle plain-text display of one password field.
 */
package com.jallarel.recordloan.activity.login;

import android.content.Intent;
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
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.umeng.message.PushAgent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ModifyPwdActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.show_or_hide)
    CheckBox showOrHide;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.show_or_hide_new_pwd)
    CheckBox showOrHideNewPwd;

    /**
     * Read once in initData; a token saved later while this screen is open is not picked up.
     */
    String token;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("修改密码");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
    }

    @OnClick(R.id.show_or_hide)
    void showOrHidePwd() {
        if (showOrHide.isChecked()) {
            etOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.show_or_hide_new_pwd)
    void showOrHideNewPwd() {
        // Acts on the new-password field only; each field has its own toggle.
        if (showOrHideNewPwd.isChecked()) {
            etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.btn_login)
    void onSubmit() {
        // The old password is checked first, so when both are wrong only the old-password message
        // shows. The range is 6 to 20 chars, so a 5- or 21-char entry fails.
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();

        if (oldPwd.length() < 6 || oldPwd.length() > 20) {
            ToastUtils.showShort(this, "请输入6-20位的旧密码");
            return;
        }

        if (newPwd.length() < 6 || newPwd.length() > 20) {
            ToastUtils.showShort(this, "请输入6-20位的新密码");
            return;
        }


        doModify(oldPwd, newPwd);
    }


    /**
     * Enqueued, so the reply comes back later on the callback.
     */
    public void doModify(String oldPwd, String newPwd) {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("version", "1.0.0");
            object.put("token", token);
            // password carries the old password and newPassword the new one.
            object.put("password", oldPwd);
            object.put("newPassword", newPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        // The callback is typed on raw HttpRespond, so only msg and code are read and no data.
        ApiModule.getInstance().getService().modifyPwd(body).enqueue(new retrofit2.Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                HttpRespond respond = response.body();
                if (respond != null) {
                    // msg is shown for any parsed reply; only code 1 goes on to sign the user out.
                    ToastUtils.showShort(ModifyPwdActivity.this, respond.msg);
                    if (respond.code == 1) {
                        PushAgent mPushAgent = PushAgent.getInstance(ModifyPwdActivity.this);
                        // Removes the Login tag that LoginForPwdActivity adds on sign-in; the
                        // result callback is ignored.
                        mPushAgent.getTagManager().deleteTags((b, itagResult) -> {
                        },"Login");

                        // The stored token becomes an empty string, and the next sign-in saves a
                        // fresh one.
                        HawkSave.getInstance().saveToken("");
                        // The stack is cleared first, then the login screen is started, then this
                        // screen finishes.
                        closeAllActivities();
                        startActivity(new Intent(ModifyPwdActivity.this, LoginForPwdActivity.class));
                        finish();
                    }

                }
            }

            // A transport failure shows nothing and leaves the screen and its inputs as they were.
            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {
            }
        });
    }
}

/*
 * Changes the logged-in user's password. The stored token is read when the screen starts. Two
 * checkboxes each toggle plain-text display for one password field. Submit checks that both
 * passwords are 6-20 characters and posts token, old password and new password as JSON to
 * modifyPwd. On code 1 it removes the "Login" push tag, replaces the stored token with an empty
 * string, closes every activity and opens the password login screen, so the user must sign in
 * again.
 */
package com.jallarel.recordloan.ui.activity.login;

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
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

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
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.show_or_hide)
    CheckBox showOrHide;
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
        // removeNull is applied so the request gets whatever that helper returns in place of a
        // null token.
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
    }

    @OnClick(R.id.show_or_hide)
    void showOrHidePwd() {
        // Each checkbox controls only its own field: this one the old password, showOrHideNewPwd
        // the new one.
        if (showOrHide.isChecked()) {
            //动态设置密码可见
            etOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //动态设置密码隐藏
            etOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.show_or_hide_new_pwd)
    void showOrHideNewPwd() {
        if (showOrHideNewPwd.isChecked()) {
            //动态设置密码可见
            etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //动态设置密码隐藏
            etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.btn_login)
    void onSubmit() {
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        // The old password is validated first; if both are out of the 6-20 range, only the
        // old-password toast appears.
        if(oldPwd.length()<6||oldPwd.length()>20) {
            ToastUtils.showShort(mContext, "请输入6-20位的旧密码");
            return;
        }
        if(newPwd.length()<6||newPwd.length()>20) {
            ToastUtils.showShort(mContext, "请输入6-20位的新密码");
            return;
        }
        doModify(oldPwd,newPwd);

    }

    public void doModify(String oldPwd,String newPwd) {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("version", "1.0.0");
            // The server receives the old password under "password" and the new one under
            // "newPassword".
            object.put("token", token);
            object.put("password", oldPwd);
            object.put("newPassword",newPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        ApiModule.getInstance().getService().modifyPwd(body).enqueue(new retrofit2.Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                if (response.body() != null) {
                    ToastUtils.showShort(mContext, response.body().msg);
                    // Any reply with a body shows the server message, but only code 1 ends the
                    // session here.
                    if (response.body().code == 1) {
                        // Removing the "Login" tag undoes the tag that both login screens add on
                        // success.
                        PushAgent.getInstance(mContext).getTagManager().deleteTags(new TagManager.TCallBack() {
                            @Override
                            public void onMessage(boolean b, ITagManager.Result result) {
                            }
                        }, "Login");
                        // The stored token is overwritten with an empty string, so later requests
                        // no longer carry the old session token.
                        HawkSave.getInstance().saveToken("");
                        // Every open activity is closed before the login screen starts, so the new
                        // login screen is the only one left.
                        BaseActivity.closeAllActivities();
                        startActivity(new Intent(mContext, LoginForPwdActivity.class));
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

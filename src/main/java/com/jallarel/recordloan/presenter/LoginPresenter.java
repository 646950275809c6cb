/*
 * Drives the three login requests. getCaptcha fetches an image captcha, getSmsCode sends the phone
 * and image code to request an SMS, and doLogin posts the phone and SMS code. Each method builds a
 * JSON body with fixed client and version fields plus the caller's uuid, shows the loading view,
 * and queues the call with addTask. Its callback hides the loading view and hands the response to
 * the matching LoginView method. The code does not enforce the order of these calls; the caller
 * supplies the codes from the earlier steps.
 */
package com.jallarel.recordloan.presenter;

import android.util.Log;

import com.jallarel.recordloan.base.BasePresenter;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.view.LoginView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录模块Presenter
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * 获取验证码
     */
    public void getCaptcha(String uuid) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("client", "android");
            requestData.put("version", "1.0.0");
            requestData.put("uuid", uuid);
        } catch (JSONException e) {
            // A JSONException only prints a trace; the request still goes out with the fields
            // added before it.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestData.toString());
        mView.showLoadingView();
        addTask(ApiModule.getInstance().getService().getCaptcha(body), respond -> {
            mView.hideLoadingView();
            mView.showCaptchaDialog(respond);
        });
    }

    /**
     * 获取短信验证码
     */
    public void getSmsCode(String uuid, String phone, String imgCode) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("client", "android");
            requestData.put("version", "1.0.0");
            requestData.put("uuid", uuid);
            requestData.put("img_code", imgCode);
            requestData.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the full body, phone and image code included, under the tag http at error level.
        Log.e("http"," requestData---->:"+requestData);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestData.toString());
        mView.showLoadingView();
        addTask(ApiModule.getInstance().getService().getSmsCode(body), respond -> {
            mView.hideLoadingView();
            mView.onSendSmsComplete(respond);
        });
    }

    /**
     * 登录
     */
    public void doLogin(String uuid, String phone, String smsCode){
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("client", "android");
            requestData.put("version", "1.0.0");
            requestData.put("uuid", uuid);
            requestData.put("sms_code", smsCode);
            requestData.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestData.toString());
        mView.showLoadingView();
        addTask(ApiModule.getInstance().getService().login(body),respond -> {
            mView.hideLoadingView();
            mView.onLoginComplete(respond);

        });
    }
}

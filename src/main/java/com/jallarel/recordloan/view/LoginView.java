/*
 * Callback contract for the login screen: the server's reply either asks for an image captcha,
 * confirms that the SMS code was sent, or completes registration or login with the user's info.
 */
package com.jallarel.recordloan.view;

import com.jallarel.recordloan.base.BaseView;
import com.jallarel.recordloan.module.CaptchaBean;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.mine.UserInfoBean;

public interface LoginView extends BaseView {

    /**
     * 弹出图片验证码Dialog
     * @param data
     */
    void showCaptchaDialog(HttpRespond<CaptchaBean> data);

    /**
     * 发送验证码成功
     * @param data
     */
    void onSendSmsComplete(HttpRespond data);

    /**
     * 注册/登录成功
     * @param data
     */
    void onLoginComplete(HttpRespond<UserInfoBean> data);
}

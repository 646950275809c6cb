/*
 * View callbacks through which login-related server responses reach the screen.
 */
package com.jallarel.recordloan.ui.view;

import com.jallarel.recordloan.base.BaseView;
import com.jallarel.recordloan.module.CaptchaBean;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.mine.UserInfoBean;

public interface LoginView extends BaseView {

    void showCaptchaDialog(HttpRespond<CaptchaBean>captchaBean);

    /**
     * Takes a raw HttpRespond, unlike the typed captcha and login callbacks around it.
     */
    void onSendSmsComplete(HttpRespond respond);

    public void onLoginComplete(HttpRespond<UserInfoBean> respond);

}

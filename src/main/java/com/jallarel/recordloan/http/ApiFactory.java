package com.jallarel.recordloan.http;

public interface ApiFactory {
    /**
     * This is the host only, with no path. Retrofit resolves each relative endpoint below against
     * it, so a path added here would prefix every endpoint that has no leading slash. The system
     * property recordloan.server replaces it, and the hosts of the app's pages.
     */
    String BASE_URL = System.getProperty("recordloan.server", "https://www.loanbook.example");

    //获取应用菜单
    String MUNE = "api.php/api/index/appMenus";

    String LOGIN = "api.php/api/Login/doLogin";//登录

    String LOGIN_FOR_PWD = "api.php/api/Index/login";//密码登录

    String REG = "api.php/api/Index/reg";//注册

    String FIND_PWD = "api.php/api/Index/repassword";//找回密码

    String RESETING_PWD = "api.php/api/User/repassword";//重置密码

    String LOGIN_OUT = "api.php/api/Login/loginOut";//退出登录

    String GET_SMS_CODE = "api.php/api/index/getSmsCode";//发送验证码

    String GET_CAPTCHA = "api.php/api/index/getCaptcha";//获取图形验证码

    String GET_FAQ_CATEGORY = "api.php/api/Index/getFaqCategory";//获取faq分类

    String GET_FAQ = "api.php/api/Index/getFaq";//获取faq

    String ADD_BILL = "api.php/api/UserBills/billAdd";//添加账单

    String GET_BILL_CATEGORY = "api.php/api/index/getBillCategory";//获取分类标签

    String GET_BILL_DETIAL = "api.php/api/UserBills/getBillData";//获取账单详情

    String UPDATE_BILL_TITLE = "api.php/api/UserBills/billUpdate";//修改账单标题

    /**
     * The leading slash resolves from the host root and ignores any path in BASE_URL. With the
     * current host-only base, the result matches the other endpoints.
     */
    String DELETE_BILL = "/api.php/api/UserBills/billDelete";//删除账单

    String SETTING_DETAIL_REMIND = "api.php/api/UserBills/openWarn";//开启账单提示

    String PAYMENT_BILL = "api.php/api/UserBills/billPayment";//还款

    String PAYMENT_UN_BILL = "api.php/api/UserBills/billUnPayment";//账单未还款

    String PAYMENT_BILL_ALL = "api.php/api/UserBills/billAllPayment";//全部还款

    String UPDATE_USER_INFO = "api.php/api/User/updateInfo";//修改个人信息

    String GET_USER_INFO = "api.php/api/User/getUserInfo";//获取用户信息

    String UPDATE_AVATAR = "api.php/api/User/updateAvatar";//修改头像

    String UPLOAD_IMG = "api.php/api/User/uploadImg";//上传图片

    String GET_MESSAGES_LIST = "api.php/api/User/messages";//获取消息列表

    String GET_MESSAGES_VIEW = "api.php/api/User/messageView";//查看消息

    String DELETE_MESSAGES = "api.php/api/User/messageDelete";//删除消息

    String GET_CURRENT_BILLS = "api.php/api/User/getCurrentBills";//获取还款日的账单

    String GET_MONTH_BILLS = "api.php/api/User/getMonthBills";//获取当月账单

    String GET_TASK_STATUS = "api.php/api/moxie/getTaskStatus";//获取任务状态

    String SET_SETTING_BILL_REMIND = "api.php/api/User/setSettingBillWarn";//设置账单提示

    String GET_SETTING_BILL_REMIND = "api.php/api/User/getSettingBillWarn";//获取账单提示信息

    String BANK_CALL_BACK = "api.php/api/moxie/bankCallback";//银行回调

    String FEEDBACK = "api.php/api/User/feedback";//意见反馈
}

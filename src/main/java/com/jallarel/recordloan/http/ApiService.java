/*
 * Declares the app's HTTP endpoints for Retrofit. Each method POSTs to a relative path from
 * ApiFactory, which the Retrofit built in ApiModule resolves against BASE_URL. Most methods take a
 * prebuilt RequestBody, so the caller picks its content type and encoding; two send a form-encoded
 * field map. Callers run Call methods with execute or enqueue and Observable methods through the
 * RxJava2 adapter, and Gson converts each reply into the declared type, usually the HttpRespond
 * envelope.
 */
package com.jallarel.recordloan.http;

import com.jallarel.recordloan.module.CaptchaBean;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.module.bill.BillDetailBean;
import com.jallarel.recordloan.module.bill.BillUnPayment;
import com.jallarel.recordloan.module.bill.BillWarnSetting;
import com.jallarel.recordloan.module.bill.CurrentBillsBean;
import com.jallarel.recordloan.module.home.RLRespond;
import com.jallarel.recordloan.module.mine.AppMenus;
import com.jallarel.recordloan.module.mine.FaqList;
import com.jallarel.recordloan.module.mine.FaqCategory;
import com.jallarel.recordloan.module.mine.MessagesList;
import com.jallarel.recordloan.module.mine.UserInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * The type argument of HttpRespond tells Gson how to parse the nested payload; a raw
     * HttpRespond, as in getSmsCode1, leaves that payload to Gson's default mapping.
     */
    @POST(ApiFactory.LOGIN_FOR_PWD)
    Call<HttpRespond<UserInfoBean>> loginForPwd(@Body RequestBody requestBody);

    @POST(ApiFactory.MUNE)
    Call<HttpRespond<AppMenus>> getMenu(@Body RequestBody requestBody);

    @POST(ApiFactory.REG)
    Call<HttpRespond<UserInfoBean>> doRegiste(@Body RequestBody requestBody);

    @POST(ApiFactory.LOGIN)
    Call<HttpRespond<UserInfoBean>> login1(@Body RequestBody requestBody);

    /**
     * LOGIN, GET_SMS_CODE and GET_CAPTCHA each have a Call method and an Observable method. Both
     * send the same request and differ only in how it is started and how the result is delivered.
     */
    @POST(ApiFactory.LOGIN)
    Observable<HttpRespond<UserInfoBean>> login(@Body RequestBody requestBody);

    @POST(ApiFactory.GET_SMS_CODE)
    Call<HttpRespond> getSmsCode1(@Body RequestBody requestBody);

    @POST(ApiFactory.GET_SMS_CODE)
    Observable<HttpRespond> getSmsCode(@Body RequestBody requestBody);

    @POST(ApiFactory.GET_CAPTCHA)
    Observable<HttpRespond<CaptchaBean>> getCaptcha(@Body RequestBody requestBody);

    @POST(ApiFactory.GET_CAPTCHA)
    Call<HttpRespond<CaptchaBean>> getCaptcha1(@Body RequestBody requestBody);

    @POST(ApiFactory.GET_FAQ_CATEGORY)
    Call<HttpRespond<FaqCategory>> getFaqCategory(@Body RequestBody requestBody);

    @POST(ApiFactory.GET_FAQ)
    Call<HttpRespond<FaqList>> getFaq(@Body RequestBody requestBody);

    @POST(ApiFactory.FIND_PWD)
    Call<HttpRespond> findPwd(@Body RequestBody requestBody);

    @POST(ApiFactory.RESETING_PWD)
    Call<HttpRespond> modifyPwd(@Body RequestBody requestBody);

    @POST(ApiFactory.LOGIN_OUT)
    Call<HttpRespond> signOut(@Body RequestBody requestBody);

    @POST(ApiFactory.ADD_BILL)
    Call<HttpRespond> addBills(@Body RequestBody requestBody);

    @POST(ApiFactory.GET_BILL_CATEGORY)
    Call<HttpRespond<BillCategorysBean>> getBillCategory1(@Body RequestBody requestBody);

    /**
     * DELETE_BILL starts with a slash, so Retrofit resolves it from the host root; unlike the
     * other paths, it would not pick up a path added to BASE_URL.
     */
    @POST(ApiFactory.DELETE_BILL)
    Call<HttpRespond> deleteBills(@Body RequestBody requestBody);

    @POST(ApiFactory.UPDATE_BILL_TITLE)
    Call<HttpRespond> updateBillTitle(@Body RequestBody requestBody);

    @POST(ApiFactory.GET_BILL_DETIAL)
    Call<HttpRespond<BillDetailBean>> getBillDetails(@Body RequestBody requestBody);

    @POST(ApiFactory.SETTING_DETAIL_REMIND)
    Call<HttpRespond> settingDetailRemind(@Body RequestBody requestBody);

    @POST(ApiFactory.PAYMENT_BILL)
    Call<HttpRespond> paymentBills(@Body RequestBody requestBody);

    @POST(ApiFactory.PAYMENT_BILL_ALL)
    Call<HttpRespond> billAllPayment(@Body RequestBody requestBody);

    @POST(ApiFactory.PAYMENT_UN_BILL)
    Call<HttpRespond<BillUnPayment>> paymentUnBills(@Body RequestBody requestBody);

    @POST(ApiFactory.UPDATE_USER_INFO)
    Call<HttpRespond> updateInfo1(@Body RequestBody requestBody);

    @POST(ApiFactory.GET_USER_INFO)
    Call<HttpRespond<UserInfoBean>> getUserInfo1(@Body RequestBody requestBody);

    /**
     * updateAvatar and uploadMemberIcon post to the same endpoint. This one sends the caller's
     * RequestBody unchanged; the other form-encodes a map.
     */
    @POST(ApiFactory.UPDATE_AVATAR)
    Observable<HttpRespond<CaptchaBean>> updateAvatar(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST(ApiFactory.UPDATE_AVATAR)
    Call<ResponseBody> uploadMemberIcon(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(ApiFactory.UPLOAD_IMG)
    Call<ResponseBody> uploadImage(@FieldMap Map<String, String> params);

    /**
     * Posts to the same endpoint as uploadImage, but takes a caller-built body and returns a
     * parsed HttpRespond<CaptchaBean> reply.
     */
    @POST(ApiFactory.UPLOAD_IMG)
    Observable<HttpRespond<CaptchaBean>> uploadImg(@Body RequestBody requestBody);

    @POST(ApiFactory.GET_MESSAGES_LIST)
    Call<HttpRespond<MessagesList>> getMessageList(@Body RequestBody requestBody);

    @POST(ApiFactory.GET_MESSAGES_VIEW)
    Call<HttpRespond> getMessageView(@Body RequestBody requestBody);

    @POST(ApiFactory.DELETE_MESSAGES)
    Call<HttpRespond> deleteMessage(@Body RequestBody requestBody);

    @POST(ApiFactory.GET_CURRENT_BILLS)
    Call<HttpRespond<CurrentBillsBean>> getCurrentBills1(@Body RequestBody requestBody);

    /**
     * The reply is parsed into RLRespond rather than the HttpRespond envelope the other methods
     * use.
     */
    @POST(ApiFactory.GET_MONTH_BILLS)
    Call<RLRespond> getMonthBills1(@Body RequestBody requestBody);

    @POST(ApiFactory.SET_SETTING_BILL_REMIND)
    Call<HttpRespond> setSettingBillWarn(@Body RequestBody requestBody);

    @POST(ApiFactory.GET_SETTING_BILL_REMIND)
    Call<HttpRespond<BillWarnSetting>> getSettingBillWarn(@Body RequestBody requestBody);

    /**
     * feedback exists only as an Observable, and no request is sent until something subscribes to
     * it.
     */
    @POST(ApiFactory.FEEDBACK)
    Observable<HttpRespond> feedback(@Body RequestBody requestBody);
}

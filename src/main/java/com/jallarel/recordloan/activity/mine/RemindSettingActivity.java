/*
 * Keeps the bill reminder setting (on or off, a day choice and an hour) in step with the server.
 * onResume calls getSettingBillWarn, which fills isOn, date and time and the three views from the
 * reply. The switch and the two wheel pickers change those fields in place and then call
 * setSettingBillWarn, which posts all three with the token. A code 1 reply to that post starts
 * getUserInfo, which stores the fresh profile in HawkSave. The four fields isOn, date, time and
 * token are the only state the handlers share.
 */
package com.jallarel.recordloan.activity.mine;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.recordloan.Constant;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.bill.BillWarnSetting;
import com.jallarel.recordloan.module.mine.UserInfoBean;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.jallarel.recordloan.widget.SwitchButton;
import com.jallarel.recordloan.widget.wheel.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reminder settings. Each change to the switch, date or hour is sent to the server at once with
 * all current values.
 */
public class RemindSettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sb_notify_setting)
    SwitchButton sbNotifySetting;
    @BindView(R.id.tv_set_option)
    TextView tvSetOption;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private OptionsPopupWindow pwOptions1;
    private OptionsPopupWindow pwOptions2;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    /**
     * Read once in initData and put into every request this page sends.
     */
    String token;
    /**
     * 1 when reminders are on, 0 when off. The date and time pickers only open while this is 1.
     */
    int isOn=0;
    /**
     * Picker indices, sent as "days" and "hour".
     */
    int date;
    /**
     * Both start at 0, so a change made before the server reply arrives sends days 0 and hour 0
     * unless a picker has set them.
     */
    int time;

    /**
     * Filled in initViews from the Constant arrays. The select listeners turn the wheel index back
     * into a label through these lists, so their order must match the wheels.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();

    @Override
    protected void initData() {
        tvTitle.setText("提醒设置");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());


        // Placeholder labels, shown until getSettingBillWarn writes the server values over them.
        tvDate.setText("当天");
        tvTime.setText("8点");


        // Toggling sends the whole setting, including the current date and time indices.
        sbNotifySetting.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The boolean becomes the 1 or 0 integer that setSettingBillWarn sends as "open".
                if (on) {
                    isOn=1;
                } else {
                    isOn=0;
                }
                setSettingBillWarn();
            }
        });
        // The pickers are built here, and selectDate and selectTime use them, so this must run
        // before either click can happen.
        initViews();
    }


    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_remind_setting;
    }

    @Override
    protected void initView() {

    }

    /**
     * The setting is reloaded from the server every time the page comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSettingBillWarn();
    }

    private void initViews() {

        // Each field gets its own picker, with its own list, listener and title.
        pwOptions1 = new OptionsPopupWindow(this,2);
        pwOptions2 = new OptionsPopupWindow(this,2);
        pwOptions1.setTitle("提醒日期");
        pwOptions2.setTitle("提醒时间");

        options1Items=new ArrayList<>(Arrays.asList(Constant.remind_date));
        options2Items=new ArrayList<>(Arrays.asList(Constant.remind_time));


        pwOptions1.setPicker(options1Items);
        pwOptions2.setPicker(options2Items);

        pwOptions1.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The index is stored and sent, while the view shows the matching list item. For
                // example, picking index 2 stores date 2 and shows options1Items.get(2).
                date=options1;
                tvDate.setText(options1Items.get(options1));
                setSettingBillWarn();
            }
        });
        pwOptions2.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                time=options1;
                // The hour item is shown with "点" appended.
                tvTime.setText(options2Items.get(options1)+"点");
                setSettingBillWarn();
            }
        });
        // Both dismiss listeners undo the 0.8 dimming set when a picker opens, whichever way the
        // picker closes.
        pwOptions1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        pwOptions2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 选择日期
     */
    @OnClick(R.id.tv_date)
    void selectDate(){
        // While reminders are off, tapping the date does nothing.
        if(isOn==1){
            // The date wheel always opens on the first entry, not on the stored date, unlike the
            // hour wheel, which opens on time.
            pwOptions1.setSelectOptions(0);
            backgroundAlpha(0.8f);
            // Being focusable with a background drawable lets a touch outside the picker close it,
            // and that close runs the dismiss listener.
            pwOptions1.setFocusable(true);
            pwOptions1.setBackgroundDrawable(new BitmapDrawable());
            pwOptions1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 选择时间
     */
    @OnClick(R.id.tv_time)
    void selectTime(){
        if(isOn==1){
            // Opens the hour wheel on the last chosen index.
            pwOptions2.setSelectOptions(time);
            backgroundAlpha(0.8f);
            pwOptions2.setFocusable(true);
            pwOptions2.setBackgroundDrawable(new BitmapDrawable());
            pwOptions2.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * 账单设置信息
     */

    public void getSettingBillWarn() {

        JSONObject requestData = new JSONObject();
        try {
            // The fetch needs only the token. The server picks the setting by it.
            requestData.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestData.toString());

        ApiModule.getInstance().getService().getSettingBillWarn(requestBody).enqueue(new Callback<HttpRespond<BillWarnSetting>>() {
            @Override
            public void onResponse(Call<HttpRespond<BillWarnSetting>> call, Response<HttpRespond<BillWarnSetting>> response) {
                // A missing body or any code other than 1 leaves the fields and views as they
                // were.
                if (response.body() != null && response.body().code == 1) {

                    BillWarnSetting billWarnSetting = response.body().data;

                    // Only open equal to 1 counts as on. Any other value, such as 0 or 2, sets
                    // isOn to 0 and turns the switch off.
                    if(billWarnSetting.getBill_warn_setting().getOpen()==1){
                        isOn=1;
                        sbNotifySetting.setToggleOn();
                    }else {
                        isOn=0;
                        sbNotifySetting.setToggleOff();
                    }

                    // The hour is shown as the server sends it. days is used as an index into
                    // R.array.date, so it must lie inside that array. Both are kept, so the next
                    // change sends them again.
                    date = billWarnSetting.getBill_warn_setting().getDays();
                    time = billWarnSetting.getBill_warn_setting().getHour();
                    tvTime.setText(billWarnSetting.getBill_warn_setting().getHour()+"点");

                    // The day label comes from the R.array.date resource, while the date picker
                    // lists Constant.remind_date. For example, days 1 shows days[1] here but
                    // options1Items.get(1) after a pick.
                    String[] days=getResources().getStringArray(R.array.date);
                    tvDate.setText(days[billWarnSetting.getBill_warn_setting().getDays()]);
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<BillWarnSetting>> call, Throwable t) {

            }
        });
    }

    /**
     * 提醒设置
     */
    public void setSettingBillWarn() {

        JSONObject requestData = new JSONObject();
        try {
            requestData.put("token", token);
            // All four values go out on every change. For example, switching on with date 1 and
            // time 8 sends open 1, days 1 and hour 8 along with the token.
            requestData.put("open", isOn);
            requestData.put("days", date);
            requestData.put("hour", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("tag","requestData---->"+requestData);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestData.toString());

        ApiModule.getInstance().getService().setSettingBillWarn(requestBody).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                // The server message is shown whatever the code. Only code 1 then refreshes the
                // cached user info. A reply without body (an HTTP error) shows nothing.
                if (response.body() == null) {
                    return;
                }
                ToastUtils.showShort(mContext, response.body().msg);
                if(response.body().code==1){
                    // Only a saved change refreshes the cached profile.
                    getUserInfo();
                }

            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {

            }
        });
    }

    /**
     * 用户个人信息
     */

    public void getUserInfo() {

        // Fetches the profile and stores the avatar and user info in HawkSave for other screens to
        // read.
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("client", "android");
            requestData.put("ver", "1.0.0");
            requestData.put("token", token);
            // The request also carries the stored device id as "uuid", passed through
            // StringUtil.removeNull like the token.
            requestData.put("uuid", StringUtil.removeNull(HawkSave.getInstance().getDevice()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestData.toString());

        ApiModule.getInstance().getService().getUserInfo1(requestBody).enqueue(new Callback<HttpRespond<UserInfoBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<UserInfoBean>> call, Response<HttpRespond<UserInfoBean>> response) {
                // On failure or a non-1 code, the values HawkSave already holds stay as they are.
                if (response.body() != null && response.body().code == 1) {

                    UserInfoBean userInfo = response.body().data;
                    // The avatar is saved under its own key as well as inside the user info,
                    // because other screens read it through getAvatar.
                    HawkSave.getInstance().saveAvatar(userInfo.avatar);
                    HawkSave.getInstance().saveUserInfo(userInfo);
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<UserInfoBean>> call, Throwable t) {
            }
        });
    }
}

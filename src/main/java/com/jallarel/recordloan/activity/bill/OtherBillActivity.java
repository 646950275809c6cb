/*
 * Form for adding one bill with a name, an amount, a first due date and a payment cycle. It is
 * posted as type 3 under the category id passed in the intent. initData reads the title and
 * category_id extras and the token, builds the date picker and then calls initViews to build the
 * cycle picker. Both pickers write into selectDate and selectCycle, which onSubmit reads. On
 * success the app opens MainActivity and this screen finishes; on any other reply it shows a
 * message and stays open.
 */
package com.jallarel.recordloan.activity.bill;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.recordloan.Constant;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.MainActivity;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.TimeUtils;
import com.jallarel.recordloan.util.ToastUtils;
import com.jallarel.recordloan.widget.CustomDatePicker;
import com.jallarel.recordloan.widget.wheel.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherBillActivity extends BaseActivity {
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_date_value)
    TextView tvDateValue;
    @BindView(R.id.tv_cycle_value)
    TextView tvCycleValue;
    /**
     * The default title is replaced in initData by the intent's title extra.
     */
    String title = "房租", token;
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Starts as today's date in yyyy-MM-dd, so submitting without opening the date picker sends
     * today.
     */
    String selectDate = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
    CustomDatePicker customDatePicker2;
    private OptionsPopupWindow pwOptions1;
    /**
     * Index into PAYMENT_CYCLE that is sent as bill_period. It starts at 1 and only the cycle
     * picker changes it.
     */
    int selectCycle = 1;
    String categoryId;

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("category_id");
        tvTitle.setText(title);
        tvDateValue.setText(selectDate);
        tvCycleValue.setText("每月");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        // The picker hands back date and time separated by a space; splitting at that space keeps
        // only the date part for display and for payment_due_date.
        customDatePicker2 = new CustomDatePicker(this, date -> {
            selectDate = date.split(" ")[0];
            tvDateValue.setText(selectDate);
        }, "1992-01-01 00:00", "2099-12-31 00:00");
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(false); // 不允许循环滚动
        initViews();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_other_bill;
    }

    @Override
    protected void initView() {

    }

    private void initViews() {
        pwOptions1 = new OptionsPopupWindow(this,2);
        pwOptions1.setTitle("缴费周期");//选择器标题
        // Copied into an ArrayList so the picker and the selection listener read the same items by
        // index.
        options1Items = new ArrayList<>(Arrays.asList(Constant.PAYMENT_CYCLE));
        pwOptions1.setPicker(options1Items);//设置选择器数据
        // The lambda parameter shadows the field, hence this.selectCycle. The same index picks the
        // label shown in tvCycleValue.
        pwOptions1.setOnoptionsSelectListener((selectCycle, option2, options3) -> {
            this.selectCycle = selectCycle;
            tvCycleValue.setText(options1Items.get(selectCycle));
        });
        // Restores full opacity when the picker closes, undoing the 0.8 dim set in onCycle.
        pwOptions1.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    @OnClick(R.id.btn_ok)
    void onSubmit() {
        String name = etName.getText().toString();
        String money = etMoney.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtils.showShort(this,"账单名称不能为空");
            return;
        }
        if(TextUtils.isEmpty(money)){
            ToastUtils.showShort(this,"缴费金额不能为空");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("token", token);
            // type 3 and code LIVE are fixed for this screen; category_id is whatever string the
            // caller put into the intent.
            object.put("type", 3);
            object.put("category_id", categoryId);
            object.put("bill_title", name);
            object.put("each_balance", money);
            object.put("payment_due_date",selectDate);
            object.put("bill_period",selectCycle);
            object.put("code","LIVE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().addBills(requestBody).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                HttpRespond httpRespond = response.body();
                // Any non-null body shows the server msg, success or not, and a reply without body
                // (an HTTP error) its status. Only code 1 leaves this form.
                if (httpRespond != null) {
                    ToastUtils.showShort(OtherBillActivity.this, httpRespond.msg);
                    if (httpRespond.code == 1) {
                        HawkSave.getInstance().saveDeleteValue(1);
                        startActivity(new Intent(OtherBillActivity.this, MainActivity.class));
                        finish();
                    }
                } else {
                    ToastUtils.showShort(OtherBillActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {
                // Network errors show the exception message, and the form stays filled so the user
                // can submit again.
                ToastUtils.showShort(OtherBillActivity.this, t.getMessage());
            }
        });
    }

    @OnClick(R.id.ll_date)
    void onDate() {
        // The date picker always opens at the current time, not at the last date chosen.
        String now = TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
        customDatePicker2.show(now);
    }

    @OnClick(R.id.ll_cycle)
    void onCycle() {
        // The wheel is reset to index 0 on every open, so it does not start at the stored
        // selectCycle.
        pwOptions1.setSelectOptions(0);
        backgroundAlpha(0.8f);
        pwOptions1.setFocusable(true);
        // A focusable popup with a background drawable can be dismissed by touching outside it,
        // and that dismissal runs the listener from initViews that undoes the dim.
        pwOptions1.setBackgroundDrawable(new BitmapDrawable());
        pwOptions1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole window, so 0.8 fades the form behind the popup and 1 restores
        // it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open cycle picker; only a later press leaves the screen.
        if (pwOptions1 != null && pwOptions1.isShowing()) {
            pwOptions1.dismiss();
        } else {
            super.onBackPressed();
        }

    }
}

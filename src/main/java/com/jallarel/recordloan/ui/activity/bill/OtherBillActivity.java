/*
 * Form that adds a bill from a name, an amount, a due date and a payment cycle. It posts the bill
 * to addBills with type 3 and code "LIVE". initData takes the title and category id from the
 * intent, shows the default date and cycle, and builds the date picker. initViews builds the cycle
 * popup. The two pickers write selectDate and selectCycle, and onSubmit reads both fields to fill
 * the request. On a response with code 1, it saves the value 1 through HawkSave, opens
 * MainActivity and finishes.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.jallarel.recordloan.ui.activity.MainActivity;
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
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    CustomDatePicker customDatePicker2;

    /**
     * Overwritten in initData by the "title" extra, which is null if the extra is missing.
     */
    String title="房租";
    String token;
    /**
     * Formatted when the activity instance is created, so the default due date is that day's date
     * as yyyy-MM-dd.
     */
    String selectDate= TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
    /**
     * Index into options1Items, sent unchanged as bill_period. It starts at 1 until the user picks
     * an option.
     */
    int selectCycle=1;
    String categoryId;
    private OptionsPopupWindow pwOptions1;
    private ArrayList<String> options1Items = new ArrayList<>();

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_other_bill;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        title=getIntent().getStringExtra("title");
        categoryId=getIntent().getStringExtra("category_id");
        tvTitle.setText(title);
        tvDateValue.setText(selectDate);
        tvCycleValue.setText("每月");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        // Range runs from 1992-01-01 to 2099-12-31. The handler keeps the text before the first
        // space, e.g. "2020-05-01 00:00" becomes "2020-05-01".
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String date) {
                selectDate = date.split(" ")[0];
                tvDateValue.setText(selectDate);
            }
        }, "1992-01-01 00:00", "2099-12-31 00:00");
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(false); // 不允许循环滚动
        initViews();
    }

    private void initViews() {
        pwOptions1 = new OptionsPopupWindow(this,2);
        //选项选择器
        pwOptions1.setTitle("缴费周期");
        // The list is copied from Constant.paymentCycle, so a picker position maps directly to an
        // entry of this list.
        options1Items = new ArrayList<>(Arrays.asList(Constant.paymentCycle));
        pwOptions1.setPicker(options1Items);
        pwOptions1.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first wheel's position is used. For example, choosing the third entry
                // stores 2 and shows the label options1Items.get(2).
                selectCycle=options1;
                tvCycleValue.setText(options1Items.get(options1));
            }
        });

        pwOptions1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.8 dimming that onCycle applies, however the popup is closed.
                backgroundAlpha(1f);
            }
        });
    }

    @OnClick(R.id.btn_ok)
    void onSubmit(){
        String name=etName.getText().toString();
        String money=etMoney.getText().toString();
        // Only emptiness is checked. A blank-looking or non-numeric amount passes and is sent as
        // the raw text.
        if(TextUtils.isEmpty(name)){
            ToastUtils.showShort(mContext,"账单名称不能为空");
            return;
        }
        if(TextUtils.isEmpty(money)){
            ToastUtils.showShort(mContext,"缴费金额不能为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("type", 3);
            // If categoryId is null, org.json's put removes the key, so the request then has no
            // category_id.
            jsonObject.put("category_id", categoryId);
            jsonObject.put("bill_title", name);
            jsonObject.put("each_balance", money);
            jsonObject.put("payment_due_date", selectDate);
            jsonObject.put("bill_period", selectCycle);
            jsonObject.put("code", "LIVE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiModule.getInstance().getService().addBills(body).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                // The server message is shown whatever the code is; a reply without body (an HTTP
                // error) shows its status text.
                if (response.body() == null) {
                    ToastUtils.showShort(mContext,response.message());
                    return;
                }
                ToastUtils.showShort(mContext,response.body().msg);
                // Any other code leaves the user on the form, with the server message already
                // shown.
                if (response.body().code==1){
                    HawkSave.getInstance().saveDeleteValue(1);
                    // MainActivity is started before this activity finishes, so returning from it
                    // does not come back to the form.
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {
                // Network or parse failures show the exception message and leave the form as it
                // was.
                ToastUtils.showShort(mContext,t.getMessage());
            }
        });
    }

    @OnClick(R.id.layout_date)
    void onDate() {
        // The picker opens at the current minute. That time lies inside the 1992–2099 range passed
        // to its constructor.
        String now = TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
        customDatePicker2.show(now);
    }

    @OnClick(R.id.layout_cycle)
    void onCycle() {
        // Every opening starts from the first entry, not from the cycle chosen before.
        pwOptions1.setSelectOptions(0);
        backgroundAlpha(0.8f);
        pwOptions1.setFocusable(true);
        // PopupWindow needs a background drawable together with focus so that outside touches and
        // the back key dismiss it.
        pwOptions1.setBackgroundDrawable(new BitmapDrawable());
        pwOptions1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. 1f is fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open cycle popup. Only a second press leaves the activity.
        if (pwOptions1 != null && pwOptions1.isShowing()) {
            pwOptions1.dismiss();
            return;
        }
        super.onBackPressed();
    }
}

/*
 * Adds a repayment bill for one online loan platform, whose display name and category id arrive as
 * intent extras. initData reads the extras and the stored token, fills the recycler with an
 * OtherBillAdapter and builds a date picker, then initViews builds two option popups for repayment
 * cycle and repayment count. Tapping adapter rows 0, 1 and 2 opens the picker or one of the
 * popups. Each choice updates a field here, which is later sent, and the adapter text, which is
 * shown. onSubmit checks the two text fields, posts every collected value as JSON to addBills and,
 * on success, goes back to MainActivity.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallarel.recordloan.Constant;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.ui.activity.MainActivity;
import com.jallarel.recordloan.ui.adapter.bill.OtherBillAdapter;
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

/**
 * 新增网贷账单
 */

public class P2pBillDetailActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_value)
    EditText etValue;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Shows the date, cycle and count rows; its setters only change display text, so each one is
     * followed by notifyDataSetChanged.
     */
    OtherBillAdapter otherBillAdapter;
    CustomDatePicker customDatePicker2;
    String token;
    String categoryId;

    private OptionsPopupWindow pwOptions1;
    private OptionsPopupWindow pwOptions2;

    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();


    /**
     * Both start at 1 until a popup choice replaces them with the chosen row index; onSubmit sends
     * them as bill_period and bill_num.
     */
    int billPeriod = 1;
    int billNo = 1;

    /**
     * Starts as today in yyyy-MM-dd form and is replaced by the picker's result; onSubmit sends it
     * as payment_due_date.
     */
    String date = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
    String title = "宜人贷";

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_p2p_bill_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent. A null categoryId given to
        // JSONObject.put removes the key, so category_id would then be missing from the request.
        title = getIntent().getStringExtra("name");
        categoryId = getIntent().getStringExtra("category_id");
        mTitle.setText(title);
        // The token is read once here and reused by every onSubmit call on this screen.
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        otherBillAdapter = new OtherBillAdapter(this);
        otherBillAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(otherBillAdapter);
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns a date and a time separated by a space; only the part before
                // the first space is kept, so the stored value matches the yyyy-MM-dd form used at
                // startup.
                date = time.split(" ")[0];
                otherBillAdapter.setDate(date);
                otherBillAdapter.notifyDataSetChanged();
            }
        }, "1992-01-01 00:00", "2099-12-31 00:00");
        customDatePicker2.showSpecificTime(false);
        customDatePicker2.setIsLoop(false);

        initViews();
    }

    @OnClick(R.id.btn_ok)
    void onSubmit() {
        // The bill title is read from etValue; tvName is not read here.
        String name = etValue.getText().toString();
        String money = etMoney.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(mContext, "账单名称不能为空");
            return;
        }
        // Money is checked only for being non-empty and is sent as the raw text, without being
        // parsed as a number.
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showShort(mContext, "每期金额不能为空");
            return;
        }
        // A JSONException is only printed, so the request would still go out with whichever keys
        // were put before the failure.
        JSONObject object = new JSONObject();
        try {
            object.put("token", token);
            object.put("type", 2);
            object.put("category_id", categoryId);
            object.put("bill_title", name);
            object.put("each_balance", money);
            object.put("payment_due_date", date);
            object.put("bill_num", billNo);
            object.put("bill_period", billPeriod);
            object.put("code", "NET_LOAN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                object.toString());

        // enqueue returns at once; the reply arrives later in one of the two callbacks below.
        ApiModule.getInstance().getService().addBills(requestBody).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                // Retrofit runs this on the main thread. Only code 1 saves the delete value,
                // returns to MainActivity and finishes this screen. Other codes only show msg, and
                // a reply without body (an HTTP error) shows the status text.
                if (response.body() == null) {
                    ToastUtils.showShort(mContext, response.message());
                    return;
                }
                ToastUtils.showShort(mContext, response.body().msg);
                if (response.body().code == 1) {
                    HawkSave.getInstance().saveDeleteValue(1);
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                }

            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {
                // A network or parse failure shows only the throwable's message, and the screen
                // stays open so the user can retry.
                ToastUtils.showShort(mContext, t.getMessage());
            }
        });
    }

    /**
     * Builds both popups once; the listeners set here write into billPeriod and billNo and refresh
     * the adapter each time a choice is made.
     */
    private void initViews() {
        //选项选择器1
        //选项选择器2
        pwOptions1 = new OptionsPopupWindow(this,2);
        pwOptions2 = new OptionsPopupWindow(this,2);

        pwOptions1.setTitle("还款周期");
        pwOptions2.setTitle("还款期数");

        // The constant arrays are copied into lists whose indexes match the positions the popups
        // report, so options1Items.get(i) is the text for choice i.
        options1Items = new ArrayList<>(Arrays.asList(Constant.paymentCycle));
        options2Items = new ArrayList<>(Arrays.asList(Constant.repaymentPeriods));
        pwOptions1.setPicker(options1Items);
        pwOptions2.setPicker(options2Items);

        pwOptions1.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置

                billPeriod = options1;

                otherBillAdapter.setMonth(options1Items.get(options1));
                otherBillAdapter.notifyDataSetChanged();

            }
        });
        // Restores the full window alpha that onItemClick lowered to 0.8 before showing the popup.
        pwOptions1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        pwOptions2.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置

                billNo = options1;

                // The count popup uses the same scheme: billNo gets the index, and the adapter
                // shows options2Items at that index.
                otherBillAdapter.setType(options2Items.get(options1));
                otherBillAdapter.notifyDataSetChanged();

            }
        });
        pwOptions2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the onSubmit click handler from this activity's
        // views.
        ButterKnife.bind(this);

    }


    @Override
    public void onItemClick(View view, int position) {

        // Positions match the adapter's rows; any other position does nothing.
        switch (position) {
            case 0://还款日期
                String now = TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                // The picker opens at the current time, not at the previously chosen date.
                customDatePicker2.show(now);
                break;
            case 1: //还款周期
                // Each opening preselects index 1, not the user's last choice.
                pwOptions1.setSelectOptions(1);
                backgroundAlpha(0.8f);
                pwOptions1.setFocusable(true);
                // 设置popWindow背景色;否则点击屏幕,popWindow不会消失
                pwOptions1.setBackgroundDrawable(new BitmapDrawable());
                // The popup is anchored to the bottom of rootLayout, so this needs to run after
                // the views have been bound.
                pwOptions1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            case 2://还款期数
                pwOptions2.setSelectOptions(1);
                backgroundAlpha(0.8f);

                pwOptions2.setFocusable(true);
                // 设置popWindow背景色;否则点击屏幕,popWindow不会消失
                pwOptions2.setBackgroundDrawable(new BitmapDrawable());
                pwOptions2.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The null checks cover a back press before initViews has created the popups.
        if (pwOptions1 != null && pwOptions1.isShowing()) {
            pwOptions1.dismiss();
            return;
        }
        if (pwOptions2 != null && pwOptions2.isShowing()) {
            pwOptions2.dismiss();
            return;
        }
    }
}

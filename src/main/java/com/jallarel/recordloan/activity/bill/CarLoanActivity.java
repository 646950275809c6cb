/*
 * Shows a form for recording a car loan bill and posts it to the server. The name and principal
 * come from two text fields. The rate, due date, term and repayment mode come from rows in
 * CarLoanAdapter, which reports taps through onItemClick and rate edits through onEditTextClick,
 * and gets its labels back through setters. Those callbacks fill bussinessLoanApr, date,
 * billPeriod and billType, and onSubmit sends them with categoryId and token as one JSON body.
 */
package com.jallarel.recordloan.activity.bill;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.recordloan.Constant;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.MainActivity;
import com.jallarel.recordloan.adapter.bill.CarLoanAdapter;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.listener.OnEditTextListener;
import com.jallarel.recordloan.listener.OnItemClickListener;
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

public class CarLoanActivity extends BaseActivity implements OnItemClickListener, OnEditTextListener {


    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_name1)
    TextView mName1;
    @BindView(R.id.et_value1)
    EditText etValue1;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.et_value2)
    EditText etValue2;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    CarLoanAdapter carLoanAdapter;

    double bussinessLoanApr = 4.9;//默认商业贷款年利率4.9
    /**
     * billPeriod and billType hold 1-based positions in Constant.MONTHS and
     * Constant.REPAYMENT_TYPE and are sent as bill_num and paymeny_mode.
     */
    int billPeriod = 1;//默认账单期限1个月
    int billType = 1;//默认还款方式为第一项

    String categoryId;
    String token;
    /**
     * Uses the same day-only form that the picker callback stores, so a form whose date was never
     * picked still sends today in that form.
     */
    String date = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");//账单日期默认今天

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mTitle.setText("车贷");
        mName1.setText("汽车名称");
        // Read once here and sent unchanged with every submit; getStringExtra gives null when the
        // extra is missing.
        categoryId = getIntent().getStringExtra("category_id");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        carLoanAdapter = new CarLoanAdapter(this, 2);
        carLoanAdapter.setOnItemClickListener(this);
        carLoanAdapter.setOnEditTextListener(this);
        recyclerView.setAdapter(carLoanAdapter);

        // The picker reports "yyyy-MM-dd HH:mm". Splitting on the space keeps only the day part,
        // which is stored for submit and pushed to the adapter row, and then the list is redrawn
        // to show it.
        customDatePicker2 = new CustomDatePicker(this, selected -> {
            date = selected.split(" ")[0];
            carLoanAdapter.setDate(date);
            carLoanAdapter.notifyDataSetChanged();
        }, "1992-01-01 00:00", "2099-12-31 00:00");
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(false); // 不允许循环滚动

        initViews();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_car_loan;
    }

    /*
     * 初始化pw
     * */
    private void initViews() {
        // Each popup returns only an index. The listeners below map that index back to a label for
        // the row and to a 1-based value for the request.
        pwOptions1 = new OptionsPopupWindow(this, 2);//账单期限
        pwOptions2 = new OptionsPopupWindow(this, 2);//还款方式

        pwOptions1.setTitle("还款期限");
        pwOptions2.setTitle("还款方式");

        options1Items = new ArrayList<>(Arrays.asList(Constant.MONTHS));
        options2Items = new ArrayList<>(Arrays.asList(Constant.REPAYMENT_TYPE));

        pwOptions1.setPicker(options1Items);
        pwOptions2.setPicker(options2Items);

        pwOptions1.setOnoptionsSelectListener((options1, option2, options3) -> {
            // Example: choosing the third entry gives options1 = 2, so billPeriod becomes 3 and
            // the row shows options1Items.get(2).
            billPeriod = options1 + 1;//返回index,值为index+1
            carLoanAdapter.setMonth(options1Items.get(options1));
            carLoanAdapter.notifyDataSetChanged();
        });
        // onItemClick dims the window to 0.8 when a popup opens, and each dismiss restores full
        // opacity.
        pwOptions1.setOnDismissListener(() -> backgroundAlpha(1.0f));

        pwOptions2.setOnoptionsSelectListener((options1, option2, options3) -> {
            // Follows the same index-plus-one rule as billPeriod, so the first repayment type is
            // sent as 1.
            billType = options1 + 1;
            carLoanAdapter.setType(options2Items.get(options1));
            carLoanAdapter.notifyDataSetChanged();
        });
        pwOptions2.setOnDismissListener(() -> backgroundAlpha(1.0f));
    }

    /**
     * Receives the rate row's current text. Each value that parses replaces bussinessLoanApr at
     * once, so the rate sent is the last one that parsed.
     */
    @Override
    public void onEditTextClick(String string, int position) {
        try {
            bussinessLoanApr = Double.parseDouble(StringUtil.removeNull(string));
        } catch (NumberFormatException e) {
            // Text that is no number yet, such as a lone ".", leaves the last rate.
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only positions 0, 1 and 3 open a picker; any other position falls through the switch and
        // does nothing.
        String now = "";
        switch (position) {
            case 0://还款日期
                // The picker takes the same "yyyy-MM-dd HH:mm" form as its bounds, so the current
                // time is formatted with hours even though only the day is shown.
                now = TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                customDatePicker2.show(now);
                break;
            case 1://账单期限
                // Each opening resets the highlighted entry to the first item, while billPeriod
                // keeps the earlier choice until the select listener fires again.
                pwOptions1.setSelectOptions(0);
                backgroundAlpha(0.8f);
                pwOptions1.setFocusable(true);
                //为了防止弹出菜单获取焦点之后，点击activity的其他组件没有响应
                pwOptions1.setBackgroundDrawable(new BitmapDrawable());
                //设置菜单显示的位置
                pwOptions1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            case 3://还款方式
                pwOptions2.setSelectOptions(0);
                backgroundAlpha(0.8f);
                pwOptions2.setFocusable(true);
                //为了防止弹出菜单获取焦点之后，点击activity的其他组件没有响应
                pwOptions2.setBackgroundDrawable(new BitmapDrawable());
                //设置菜单显示的位置
                pwOptions2.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
        }
    }


    @OnClick(R.id.btn_ok)
    void onSubmit() {
        // Only emptiness is checked. The principal is sent as the typed string, and the rate,
        // date, term and mode keep their defaults if they were never changed.
        String name = etValue1.getText().toString();
        String amount = etValue2.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(this, "账单名称不能为空");
            return;
        }

        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showShort(this, "贷款本金不能为空");
            return;
        }

        // type 2 and code "AOTU_LOAN" are fixed for this screen. The key names, paymeny_mode
        // included, must stay exactly as written for the payload to stay the same.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("type", 2);
            jsonObject.put("category_id", categoryId);
            jsonObject.put("bill_title", name);
            jsonObject.put("business_total_balance", amount);
            jsonObject.put("business_loan_apr", bussinessLoanApr);
            jsonObject.put("payment_due_date", date);
            jsonObject.put("bill_num", billPeriod);
            jsonObject.put("paymeny_mode", billType);
            jsonObject.put("code", "AOTU_LOAN");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent as the raw body with an application/json media type. enqueue runs the call in the
        // background, and on Android Retrofit delivers the callbacks below on the main thread, so
        // they may show toasts and start activities.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"), jsonObject.toString());
        ApiModule.getInstance().getService().addBills(requestBody).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                HttpRespond httpRespond = response.body();
                // A null body (an HTTP error) shows the status text. Only code 1 leads to
                // MainActivity and closes this screen.
                if (httpRespond != null) {
                    ToastUtils.showShort(CarLoanActivity.this, httpRespond.msg);
                    if(httpRespond.code==1){
                        HawkSave.getInstance().saveDeleteValue(1);
                        startActivity(new Intent(CarLoanActivity.this,MainActivity.class));
                        finish();
                    }
                } else {
                    ToastUtils.showShort(CarLoanActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {
                ToastUtils.showShort(CarLoanActivity.this, t.getMessage());
            }
        });

    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of this activity's whole window, which is how the screen behind an open
        // popup gets dimmed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // An open popup is closed first and the press stops there, so back leaves the screen only
        // when neither popup is showing. The null checks cover a press before initViews has built
        // the popups.
        if (pwOptions1 != null && pwOptions1.isShowing()) {
            pwOptions1.dismiss();
            return;
        }
        if (pwOptions2 != null && pwOptions2.isShowing()) {
            pwOptions2.dismiss();
            return;
        }
        super.onBackPressed();
    }

    private OptionsPopupWindow pwOptions1, pwOptions2;

    CustomDatePicker customDatePicker2;

    /**
     * Copies of the Constant arrays, from which the select listeners read labels by the returned
     * index.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();
}

/*
 * Collects a lending-platform bill's name, per-installment amount, due date, repayment cycle and
 * installment count, then posts them as JSON to the add-bill endpoint. initData reads the platform
 * name and category id from the launching Intent and loads the stored token. It also wires a date
 * picker and two option popups; each choice updates both the value sent on submit and the
 * adapter's displayed rows. onSubmit checks the two text fields and sends the request
 * asynchronously. On response code 1 it stores a value through HawkSave and returns to
 * MainActivity. The option popups dim the window while open and restore full opacity on dismiss.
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
import com.jallarel.recordloan.adapter.bill.OtherBillAdapter;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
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

public class P2pBillDetailActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_value)
    EditText etValue;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_ok)
    Button btnOk;
    OtherBillAdapter otherBillAdapter;
    CustomDatePicker customDatePicker2;
    String categoryId;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.et_money)
    EditText etMoney;


    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();
    private OptionsPopupWindow pwOptions1;
    private OptionsPopupWindow pwOptions2;
    /**
     * Holds the index of the chosen repayment cycle, not its text. The select listener stores
     * options1, the same value it uses to index options1Items. Starts at 1.
     */
    private int billPeriod = 1;
    private int billNo = 1;//默认为1
    /**
     * Computed once when the activity object is built, in yyyy-MM-dd form, so an untouched picker
     * submits that day as payment_due_date.
     */
    private String date = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");

    @Override
    protected void initView() {

    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_p2p_bill_detail;
    }

    @Override
    protected void initData() {
        // Both P2pPlatformActivity and SearchP2pActivity put these two extras; category_id has
        // already been passed through StringUtil.removeNull there.
        String name = getIntent().getStringExtra("name");
        categoryId = getIntent().getStringExtra("category_id");
        mTitle.setText(name);
        // token must be set here before onSubmit can run, since the request body copies it.
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        otherBillAdapter = new OtherBillAdapter(this);
        otherBillAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(otherBillAdapter);
        // The picker callback string carries a time after a space. split(" ")[0] keeps only the
        // part before the first space, the day portion, and the adapter is refreshed to show it. A
        // string without a space is kept whole.
        customDatePicker2 = new CustomDatePicker(this, s -> {
            date = s.split(" ")[0];
            otherBillAdapter.setDate(date);
            otherBillAdapter.notifyDataSetChanged();
        }, "1992-01-01 00:00", "2099-12-31 00:00");
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(false); // 不允许循环滚动
        // Builds both option popups; onItemClick dereferences them, so a row tap before this would
        // fail.
        initViews();
    }

    private String token;

    //确认按钮 添加账单
    @OnClick(R.id.btn_ok)
    void onSubmit() {
        // Text is taken raw, not trimmed, so a value of only spaces is not empty and passes the
        // checks below.
        String name = etValue.getText().toString();
        String eachBalance = etMoney.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(this, "账单名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(eachBalance)) {
            ToastUtils.showShort(this, "每期金额不能为空");
            return;
        }

        // If a put throws, the exception is only logged, and the partly filled object is still
        // sent.
        JSONObject object = new JSONObject();
        try {
            object.put("token", token);
            object.put("type", 2);//1：信用卡账单2：网贷平台
            object.put("category_id", categoryId);
            object.put("bill_title", name);
            object.put("each_balance", eachBalance);
            object.put("payment_due_date", date);
            // bill_num and bill_period are picker indexes, not the option labels shown to the
            // user.
            object.put("bill_num", billNo);
            object.put("bill_period", billPeriod);
            object.put("code", "NET_LOAN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // enqueue returns at once; Retrofit on Android delivers the callbacks on the main thread,
        // so they can touch views and start activities.
        ApiModule.getInstance().getService().addBills(body).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                HttpRespond httpRespond = response.body();
                // A null body, as on a non-2xx response, shows the HTTP status text. msg is shown
                // whether or not code is 1.
                if (httpRespond != null) {
                    ToastUtils.showShort(P2pBillDetailActivity.this, httpRespond.msg);
                    if (httpRespond.code == 1) {
                        // The value 1 is written before navigation, so it is stored even though
                        // this activity finishes right after.
                        HawkSave.getInstance().saveDeleteValue(1);
                        Intent intent = new Intent(P2pBillDetailActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing keeps the back button from returning to this filled-in form
                        // after a successful save.
                        finish();
                    }
                } else {
                    ToastUtils.showShort(P2pBillDetailActivity.this, response.message());
                }

            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {
                // Covers transport errors and body-conversion failures; the throwable's message is
                // shown as is.
                ToastUtils.showShort(P2pBillDetailActivity.this, t.getMessage());
            }
        });
    }


    private void initViews() {
        pwOptions1 = new OptionsPopupWindow(this, 2);
        pwOptions2 = new OptionsPopupWindow(this, 2);
        pwOptions1.setTitle("还款周期");
        pwOptions2.setTitle("还款期数");
        // Lists copied from the constant arrays; picker indexes map into these lists.
        options1Items = new ArrayList<>(Arrays.asList(Constant.PAYMENT_CYCLE));
        options2Items = new ArrayList<>(Arrays.asList(Constant.REPAYMENT_PERIODS));
        pwOptions1.setPicker(options1Items);
        pwOptions2.setPicker(options2Items);
        // options1 is the chosen index. Picking the third cycle entry sets billPeriod to 2 and
        // passes options1Items.get(2) to the adapter as its month text.
        pwOptions1.setOnoptionsSelectListener((options1, option2, options3) -> {
            billPeriod = options1;
            otherBillAdapter.setMonth(options1Items.get(options1));
            otherBillAdapter.notifyDataSetChanged();
        });
        // Restores the full opacity that onItemClick lowers to 0.8 before showing the popup.
        pwOptions1.setOnDismissListener(() -> backgroundAlpha(1f));
        pwOptions2.setOnoptionsSelectListener((options1, option2, options3) -> {
            // Same scheme as the cycle picker: billNo gets the index and the adapter gets the
            // matching label from options2Items.
            billNo = options1;
            otherBillAdapter.setType(options2Items.get(options1));
            otherBillAdapter.notifyDataSetChanged();
        });
        pwOptions2.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    /**
     * Row 0 opens the date picker, row 1 the cycle popup, row 2 the count popup; any other
     * position does nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                // The current time, in the picker's own format, is the value shown when it opens.
                String now = TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                customDatePicker2.show(now);
                break;
            case 1:
                // Index 1 is preselected on every open, whatever the user chose before.
                pwOptions1.setSelectOptions(1);
                backgroundAlpha(0.8f);
                pwOptions1.setFocusable(true); // 设置PopupWindow可获得焦点
                pwOptions1.setBackgroundDrawable(new BitmapDrawable()); // 设置弹出窗体的背景
                pwOptions1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            case 2:
                pwOptions2.setSelectOptions(1);
                backgroundAlpha(0.8f);
                pwOptions2.setFocusable(true); // 设置PopupWindow可获得焦点
                pwOptions2.setBackgroundDrawable(new BitmapDrawable()); // 设置弹出窗体的背景
                pwOptions2.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // super runs first. The popup checks come after it, and only one popup is dismissed: the
        // count popup is checked only when the cycle popup is not showing.
        super.onBackPressed();
        if (pwOptions1 != null && pwOptions1.isShowing()) {
            pwOptions1.dismiss();
        } else if (pwOptions2 != null && pwOptions2.isShowing()) {
            pwOptions2.dismiss();
        }
    }
}

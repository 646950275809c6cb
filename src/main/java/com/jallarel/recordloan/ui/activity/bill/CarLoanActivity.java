/*
 * Collects a car loan bill and sends it to the server. The form has two text fields plus a list
 * drawn by CarLoanAdapter. Tapping its rows opens a date picker or one of two wheel popups, and
 * typing in its rate row reaches onEditTextClick. Each choice is kept in a field (date,
 * billPeriod, billType, bussinessLoanApr) and pushed to the adapter for display. onSubmit checks
 * the text fields, packs the fields into JSON and, on success, moves to MainActivity. While a
 * popup is open the window is dimmed, and back closes an open popup before it leaves the screen.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import butterknife.OnClick;

import com.jallarel.recordloan.Constant;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.listener.OnEditTextListener;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.ui.activity.MainActivity;
import com.jallarel.recordloan.ui.adapter.bill.CarLoanAdapter;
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
import retrofit2.Response;

public class CarLoanActivity extends BaseActivity implements OnItemClickListener,OnEditTextListener {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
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

    CarLoanAdapter carLoanAdapter;
    String token;
    /**
     * Read from the launching intent's "category_id" extra. When the extra is absent the value is
     * null, and JSONObject.put then leaves the key out of the request.
     */
    String categoryId;
    /**
     * This rate is sent when the rate row is never edited. Otherwise it is replaced by the last
     * number passed to onEditTextClick.
     */
    double bussinessLoanApr = 4.9;
    /**
     * Both hold a 1-based index into the picker lists: picking the third entry (index 2) stores 3.
     * They start at 1, the first entry, and are sent as bill_num and paymeny_mode.
     */
    int billPeriod = 1,billType = 1;

    /**
     * Today's date in yyyy-MM-dd form. It is sent as the due date unless the picker replaces it.
     */
    String date = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
    CustomDatePicker customDatePicker2;
    private OptionsPopupWindow pwOptions1, pwOptions2;
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();
    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_car_loan;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mTitle.setText("车贷");
        mName1.setText("汽车名称");
        categoryId = getIntent().getStringExtra("category_id");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The activity is both listeners, so row taps arrive in onItemClick and rate edits arrive
        // in onEditTextClick.
        carLoanAdapter = new CarLoanAdapter(this,2);
        carLoanAdapter.setOnItemClickListener(this);
        carLoanAdapter.setOnEditTextListener(this);
        recyclerView.setAdapter(carLoanAdapter);

        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns date and time separated by a space. Only the part before the
                // space is kept, which matches the yyyy-MM-dd form of the starting value.
                date = time.split(" ")[0];
                carLoanAdapter.setDate(date);
                carLoanAdapter.notifyDataSetChanged();
            }
        }, "1992-01-01 00:00", "2099-12-31 00:00"); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(false); // 不允许循环滚动
        initViews();
    }

    private void initViews() {

        // Both popups are created once here and reused. Each selection listener updates both the
        // field that is sent and the text the adapter shows, and each dismiss listener undoes the
        // dimming applied when the popup opened.
        pwOptions1 = new OptionsPopupWindow(this, 2);
        pwOptions2 = new OptionsPopupWindow(this, 2);

        pwOptions1.setTitle("还款期限");
        pwOptions2.setTitle("还款方式");

        // The wheel entries come from Constant.months and Constant.repaymentType. The lists are
        // kept so a selected index can be turned back into its label for the adapter.
        options1Items = new ArrayList<>(Arrays.asList(Constant.months));
        options2Items = new ArrayList<>(Arrays.asList(Constant.repaymentType));
        pwOptions1.setPicker(options1Items);
        pwOptions2.setPicker(options2Items);
        pwOptions1.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                billPeriod = options1+1;
                carLoanAdapter.setMonth(options1Items.get(options1));
                carLoanAdapter.notifyDataSetChanged();
            }
        });
        pwOptions1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        pwOptions2.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                billType = options1+1;
                carLoanAdapter.setType(options2Items.get(options1));
                carLoanAdapter.notifyDataSetChanged();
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
    public void onEditTextClick(String data,int position) {
        try {
            // The adapter passes the row text on each edit, so the stored rate follows the typing.
            bussinessLoanApr = Double.parseDouble(StringUtil.removeNull(data));
        } catch (NumberFormatException e) {
            // Text that is no number yet, such as a lone ".", leaves the last rate.
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 opens the date picker at the current time, 1 opens the period wheel and 3
        // opens the repayment mode wheel. A tap on any other row does nothing.
        switch (position){
            case 0:
                String now = TimeUtils.formatDate(new Date(),"yyyy-MM-dd HH:mm");
                customDatePicker2.show(now);
                break;
            case 1:
                // The wheel is reset to its first entry each time it opens rather than showing the
                // last pick. billPeriod keeps the last pick until a new selection is made.
                pwOptions1.setSelectOptions(0);
                // Dims the window to 0.8 alpha behind the popup. The dismiss listener sets it back
                // to 1.
                backgroundAlpha(0.8f);
                pwOptions1.setFocusable(true);
                pwOptions1.setBackgroundDrawable(new BitmapDrawable());
                pwOptions1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            case 3:
                pwOptions2.setSelectOptions(0);
                backgroundAlpha(0.8f);
                pwOptions2.setFocusable(true);
                pwOptions2.setBackgroundDrawable(new BitmapDrawable());
                pwOptions2.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @OnClick(R.id.btn_ok)
    void onSubmit(){

        String billTitle = etValue1.getText().toString();
        String businessamount = etValue2.getText().toString();

        // Only emptiness is checked. The principal is sent exactly as typed, as a string.
        if (TextUtils.isEmpty(billTitle)) {
            ToastUtils.showShort(mContext, "账单名称不能为空");
            return;
        }

        if (TextUtils.isEmpty(businessamount)) {
            ToastUtils.showShort(mContext, "贷款本金不能为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("type", 2);
            jsonObject.put("category_id", categoryId);
            jsonObject.put("bill_title", billTitle);
            jsonObject.put("business_total_balance", businessamount);
            jsonObject.put("business_loan_apr", bussinessLoanApr);
            jsonObject.put("payment_due_date", date);
            jsonObject.put("bill_num", billPeriod);
            jsonObject.put("paymeny_mode", billType);
            jsonObject.put("code", "AOTU_LOAN");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent as application/json. The reply is read as HttpRespond, whose code and msg decide
        // what happens next.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        ApiModule.getInstance().getService().addBills(body).enqueue(new retrofit2.Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                // A reply without body (an HTTP error) shows the status text. Otherwise the server
                // message is shown, whether the code means success or not.
                if (response.body() == null) {
                    ToastUtils.showShort(mContext, response.message());
                    return;
                }
                ToastUtils.showShort(mContext, response.body().msg);
                if (response.body().code == 1) {
                    // Stores 1 through HawkSave, then opens MainActivity and finishes this screen,
                    // so going back does not return to the submitted form.
                    HawkSave.getInstance().saveDeleteValue(1);
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {
                // Network or conversion failures show the throwable's message.
                ToastUtils.showShort(mContext, t.getMessage());
            }
        });
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Back first closes whichever popup is showing, with the period wheel checked first.
        // Dismissing a popup fires its listener, which restores the alpha. Only when no popup is
        // open does back leave the screen.
        if (pwOptions1 != null && pwOptions1.isShowing()){
            pwOptions1.dismiss();
        }else if (pwOptions2 != null && pwOptions2.isShowing()){
            pwOptions2.dismiss();
        } else {
            super.onBackPressed();
        }
    }

}

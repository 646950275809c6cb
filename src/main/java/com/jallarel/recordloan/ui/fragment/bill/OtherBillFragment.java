/*
 * Collects a custom bill (title, amount, due date, repayment cycle and number of periods) and
 * posts it as JSON to the addBills endpoint. initData reads the token, attaches OtherBillAdapter
 * to the list and builds the date picker, then initViews builds the two wheel popups. Tapping list
 * rows 0, 1 or 2 opens the date picker or one of the popups. Each pick updates a field here and
 * the matching adapter label, so selectDate, selectCycle and billPeriod hold what the list shows.
 * onSubmit checks both text fields and sends those values; on a reply code of 1 it opens
 * MainActivity and finishes the host activity.
 */
package com.jallarel.recordloan.ui.fragment.bill;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jallarel.recordloan.base.BaseLazyLoadFragment;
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

public class OtherBillFragment extends BaseLazyLoadFragment implements OnItemClickListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_value)
    EditText etValue;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    OtherBillAdapter otherBillAdapter;
    CustomDatePicker customDatePicker2;
    /**
     * Due date as yyyy-MM-dd; it starts at the date the fragment object was created and is
     * replaced by the date part of each picker result.
     */
    String selectDate = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
    /**
     * Zero-based index into Constant.paymentCycle of the picked entry, not its text; it starts at
     * 1, the same index the cycle wheel is preselected to, and is sent as bill_period.
     */
    int selectCycle = 1;
    /**
     * Zero-based index into Constant.repaymentPeriods of the picked entry, not a count parsed from
     * its text; it starts at 1 like selectCycle and is sent as bill_num.
     */
    int billPeriod = 1;
    private OptionsPopupWindow pwOptions1;
    private OptionsPopupWindow pwOptions2;
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();
    /**
     * Read once in initData and reused for every submit, so a token saved afterwards is not seen
     * until initData runs again.
     */
    String token;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_bill, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void initData() {
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());

        // The fragment registers itself as the adapter's click listener, so row taps arrive in
        // onItemClick with the row position.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        otherBillAdapter = new OtherBillAdapter(getActivity());
        otherBillAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(otherBillAdapter);

        // Built once here and reused on every tap of row 0; picks are limited to the range given
        // below.
        customDatePicker2 = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // A "yyyy-MM-dd HH:mm" result is split at the first space, so only "yyyy-MM-dd" is
                // kept, the form sent as payment_due_date.
                selectDate = time.split(" ")[0];
                otherBillAdapter.setDate(selectDate);
                otherBillAdapter.notifyDataSetChanged();
            }
        }, "1992-01-01 00:00", "2099-12-31 00:00"); // 日期格式为 yyyy-MM-dd HH:mm
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(false); // 不允许循环滚动

        initViews();
    }

    private void initViews() {
        pwOptions1 = new OptionsPopupWindow(getActivity(), 2);
        pwOptions2 = new OptionsPopupWindow(getActivity(), 2);

        pwOptions1.setTitle("还款周期");
        pwOptions2.setTitle("还款期数");

        // The wheels get copies of the Constant arrays, so the listeners' get(index) calls below
        // return the same entry the wheel showed.
        options1Items = new ArrayList<>(Arrays.asList(Constant.paymentCycle));
        options2Items = new ArrayList<>(Arrays.asList(Constant.repaymentPeriods));

        pwOptions1.setPicker(options1Items);
        pwOptions2.setPicker(options2Items);

        pwOptions1.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The index is stored for the request and the entry text goes only to the adapter
                // label.
                selectCycle = options1;
                otherBillAdapter.setMonth(options1Items.get(options1));
                otherBillAdapter.notifyDataSetChanged();
            }
        });

        // Undoes the 0.8 dimming applied when the popup opens, whether it closes through a pick, a
        // tap outside or onStop.
        pwOptions1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        pwOptions2.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                billPeriod = options1;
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
    public void onItemClick(View view, int position) {//日期、周期和期数选择
        switch (position) {
            case 0://选择日期
                // The picker opens at the current time each time, not at the last picked date.
                String now = TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                customDatePicker2.show(now);
                break;
            // Each opening preselects wheel index 1 rather than the last pick. The window stays
            // dimmed to 0.8 until the dismiss listener restores it, and focus with a background
            // drawable lets a tap outside close the popup.
            case 1:
                //选择周期
                pwOptions1.setSelectOptions(1);
                backgroundAlpha(0.8f);
                pwOptions1.setFocusable(true);
                pwOptions1.setBackgroundDrawable(new BitmapDrawable());
                pwOptions1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            case 2://选择期数
                // Same steps as the cycle wheel, for the period wheel; any position other than 0
                // to 2 does nothing.
                pwOptions2.setSelectOptions(1);
                backgroundAlpha(0.8f);
                pwOptions2.setFocusable(true);
                pwOptions2.setBackgroundDrawable(new BitmapDrawable());
                pwOptions2.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @OnClick(R.id.btn_ok)
    void onSubmit() {
        String billTitle = etValue.getText().toString();
        String money = etMoney.getText().toString();
        // Only emptiness is checked; the amount is sent as the raw text, not parsed as a number.
        if (TextUtils.isEmpty(billTitle)) {
            ToastUtils.showShort(getActivity(), "账单名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showShort(getActivity(), "缴费金额不能为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // Every put here has a fixed key and an int or String value, so the catch is not expected
        // to run; if it did, the body would still be sent with the fields added so far.
        try {
            jsonObject.put("token", token);
            jsonObject.put("type", 4);
            jsonObject.put("category_id", 4);
            jsonObject.put("bill_title", billTitle);//账单名称
            jsonObject.put("each_balance", money);//缴费金额
            jsonObject.put("payment_due_date", selectDate);//缴费日期
            // Both values are the zero-based wheel indices held in billPeriod and selectCycle.
            jsonObject.put("bill_num", billPeriod);//缴费期数
            jsonObject.put("bill_period", selectCycle);//缴费周期
            jsonObject.put("code", "CUSTOM");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<HttpRespond> call = ApiModule.getInstance().getService().addBills(body);
        // Retrofit delivers these callbacks on the main thread, possibly after the user has left
        // the form.
        call.enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                // The form may be gone (left before the answer came); a reply without body (an HTTP
                // error) tells its status.
                if (getActivity() == null) {
                    return;
                }
                if (response.body() == null) {
                    ToastUtils.showShort(getActivity(), response.message());
                    return;
                }
                ToastUtils.showShort(getActivity(), response.body().msg);
                // Only code 1 counts as success; any other code shows the server's msg and leaves
                // the form open for edits.
                if (response.body().code == 1) {
                    HawkSave.getInstance().saveDeleteValue(1);
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {
                if (getActivity() != null) {
                    ToastUtils.showShort(getActivity(), t.getMessage());
                }
            }
        });
    }

    /**
     * Sets the alpha of the whole host window: 0.8 dims it while a popup shows and 1 restores it.
     * The fragment must be attached, because getActivity() is used without a null check.
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Dismissing fires the popup's dismiss listener, which resets the window alpha; because of
        // the early return, at most one popup is closed per call, checking pwOptions1 first.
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

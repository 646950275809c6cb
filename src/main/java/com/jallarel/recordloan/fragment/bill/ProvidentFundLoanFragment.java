/*
 * Collects a housing provident-fund loan bill from a form and posts it to the server as JSON. Two
 * bound text fields hold the bill name and the principal. An adapter-driven list shows the date,
 * term, rate and repayment-mode rows, and taps on those rows come back through onItemClick to open
 * a date picker or one of two option popups. Their callbacks write date, billPeriod and billType
 * and refresh the adapter, while rate edits arrive through onEditTextClick. onSubmit validates the
 * text fields, builds the request from these shared fields and returns to MainActivity on a
 * success code.
 */
package com.jallarel.recordloan.fragment.bill;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallarel.recordloan.Constant;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.MainActivity;
import com.jallarel.recordloan.adapter.bill.ProvidentFundLoanAdapter;
import com.jallarel.recordloan.base.BaseLazyLoadFragment;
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

public class ProvidentFundLoanFragment extends BaseLazyLoadFragment implements OnItemClickListener, OnEditTextListener {

    @BindView(R.id.ll_common_title)
    LinearLayout llCommonTitle;
    @BindView(R.id.tv_name1)
    TextView mName1;
    @BindView(R.id.et_value1)
    EditText etValue1;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.et_value2)
    EditText etValue2;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    private ProvidentFundLoanAdapter loanAdapter;
    private String token;
    private String categoryId;
    /**
     * Sent as provident_fund_apr; it keeps this value until onEditTextClick receives text that
     * parses as a number.
     */
    private double providentFundApr = 3.25;
    /**
     * Term in months; 240 matches the initial "20年/240期" label and the index 19 preselected in the
     * term popup (12 * (19 + 1) = 240).
     */
    private int billPeriod = 240;
    /**
     * Repayment mode sent as paymeny_mode; 1 corresponds to the first entry of the mode popup
     * (index 0 + 1).
     */
    private int billType = 1;
    private OptionsPopupWindow pwOptions1;
    private OptionsPopupWindow pwOptions2;
    /**
     * Defaults to today's date as yyyy-MM-dd and is sent as payment_due_date unless the picker
     * replaces it.
     */
    private String date = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
    private CustomDatePicker customDatePicker2;

    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();

    /**
     * The id stored under "category_id" is read back in initData; a fragment created without these
     * arguments fails there on getArguments().
     */
    public static Fragment newInstance(String categoryId) {
        ProvidentFundLoanFragment fragment = new ProvidentFundLoanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_car_loan, container, false);
        // Fills the @BindView fields from the inflated view and wires btn_ok to onSubmit; initData
        // depends on these fields already being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void initView() {
        llCommonTitle.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mName1.setText("房产名称");
        categoryId = getArguments().getString("category_id");
        // The locally saved token is passed through removeNull and sent with every submitted bill.
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        loanAdapter = new ProvidentFundLoanAdapter(getActivity());
        loanAdapter.setOnItemClickListener(this);
        loanAdapter.setOnEditTextListener(this);
        recyclerView.setAdapter(loanAdapter);
        loanAdapter.setMonth("20年/240期");
        // The picker reports a date with a time part; splitting on the first space keeps only the
        // yyyy-MM-dd part. The choosable range runs from 1992-01-01 to 2099-12-31.
        customDatePicker2 = new CustomDatePicker(getActivity(), selectedTime -> {
            date = selectedTime.split(" ")[0];
            loanAdapter.setDate(date);
            loanAdapter.notifyDataSetChanged();
        }, "1992-01-01 00:00", "2099-12-31 00:00");
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(false); // 不允许循环滚动

        initViews();

    }

    private void initViews() {
        pwOptions1 = new OptionsPopupWindow(getActivity(), 2);
        pwOptions2 = new OptionsPopupWindow(getActivity(), 2);
        pwOptions1.setTitle("还款期限");
        pwOptions2.setTitle("还款方式");

        // Copies of the constant arrays; the popup callbacks index into these lists to get the
        // label they show.
        options1Items = new ArrayList<>(Arrays.asList(Constant.YEARS));
        options2Items = new ArrayList<>(Arrays.asList(Constant.REPAYMENT_TYPE));

        pwOptions1.setPicker(options1Items);
        pwOptions2.setPicker(options2Items);
        pwOptions1.setOnoptionsSelectListener((options1, option2, options3) -> {
            // billPeriod comes from the index alone, not from the label text: index 0 gives 12
            // months and index 19 gives 240.
            billPeriod = 12 * (options1 + 1);
            loanAdapter.setMonth(options1Items.get(options1));
            loanAdapter.notifyDataSetChanged();
        });

        // Undoes the 0.8 dimming applied in onItemClick whenever the popup closes, including
        // dismissals from onStop.
        pwOptions1.setOnDismissListener(() -> backgroundAlpha(1.0f));

        pwOptions2.setOnoptionsSelectListener((options1, option2, options3) -> {
            // Mode index 0 becomes billType 1, index 1 becomes 2, and so on.
            billType = options1 + 1;
            loanAdapter.setType(options2Items.get(options1));
            loanAdapter.notifyDataSetChanged();
        });

        pwOptions2.setOnDismissListener(() -> backgroundAlpha(1.0f));


    }

    /**
     * position is ignored, so any edited row updates the rate. Empty text reaches parseDouble and
     * throws, which also leaves the previous rate in place.
     */
    @Override
    public void onEditTextClick(String data, int position) {
        try {
            providentFundApr = Double.parseDouble(StringUtil.removeNull(data));
        } catch (NumberFormatException e) {
            // Text that is no number yet, such as a lone ".", leaves the last rate.
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Row positions map to actions: 0 opens the date picker, 1 the term popup and 3 the mode
        // popup; 2 and any other position do nothing.
        switch (position) {
            case 0:
                String now = TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                // The picker always opens at the current time rather than at the previously chosen
                // date.
                customDatePicker2.show(now);
                break;
            case 1:
                // Index 19 is preselected on every opening, even if the user picked another term
                // before.
                pwOptions1.setSelectOptions(19);
                backgroundAlpha(0.8f);
                pwOptions1.setFocusable(true);
                // Setting a background drawable together with focusable lets the popup close on an
                // outside touch or the back key.
                pwOptions1.setBackgroundDrawable(new BitmapDrawable());
                pwOptions1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            case 2:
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

    @OnClick({R.id.btn_ok})
    void onSubmit() {

        // The checks run in order (name first, then principal), and the first empty field stops
        // the submit with a toast. The principal is sent as its raw text, without parsing.
        String name = etValue1.getText().toString();
        String fundTotal = etValue2.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getActivity(), "账单名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(fundTotal)) {
            ToastUtils.showShort(getActivity(), "贷款本金不能为空");
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("token", token);
            object.put("type", 3);
            object.put("category_id", categoryId);
            object.put("bill_title", name);
            object.put("provident_total_balance", fundTotal);
            object.put("provident_fund_apr", providentFundApr);
            object.put("payment_due_date", date);
            object.put("bill_num", billPeriod);
            object.put("paymeny_mode", billType);
            object.put("loan_type", 2);
            object.put("code", "HOUSE_LOAN");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        // The call is asynchronous; Retrofit on Android delivers both callbacks on the main
        // thread.
        ApiModule.getInstance().getService().addBills(body).enqueue(new Callback<HttpRespond>() {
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
                // Only code 1 counts as success. It saves the flag value 1, opens MainActivity and
                // finishes the hosting activity; any other code leaves the form open after the
                // toast.
                if (response.body().code == 1) {
                    HawkSave.getInstance().saveDeleteValue(1);
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                }

            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {
                // Network or conversion failures show the throwable's message, but only while the
                // fragment is still attached.
                if (getActivity() != null) {
                    ToastUtils.showShort(getActivity(), t.getMessage());
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Because of the else-if, pwOptions2 is checked only when pwOptions1 is not showing.
        // Dismissing a popup also fires its dismiss listener, which restores full background
        // alpha.
        if (pwOptions1 != null && pwOptions1.isShowing()) {
            pwOptions1.dismiss();
        } else if (pwOptions2 != null && pwOptions2.isShowing()) {
            pwOptions2.dismiss();
        }
    }
}

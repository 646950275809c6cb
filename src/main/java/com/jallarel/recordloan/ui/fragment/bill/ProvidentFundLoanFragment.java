/*
 * Collects a house loan (property name, principal, rate, first due date, term and repayment
 * method) and posts it as JSON to addBills. newInstance stores the category id in the arguments.
 * initData reads that id and the token, then wires ProvidentFundLoanAdapter, the date picker and
 * two wheel popups. Row taps reach onItemClick and rate edits reach onEditTextClick; each choice
 * updates a field here and, for picks, the adapter label. onSubmit checks title and principal and
 * sends everything; on reply code 1 it opens MainActivity and finishes the host activity.
 */
package com.jallarel.recordloan.ui.fragment.bill;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jallarel.recordloan.listener.OnEditTextListener;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.ui.activity.MainActivity;
import com.jallarel.recordloan.ui.adapter.bill.ProvidentFundLoanAdapter;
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
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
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

    ProvidentFundLoanAdapter loanAdapter;
    CustomDatePicker customDatePicker2;
    /**
     * Rate sent as provident_fund_apr. It is 3.25 until an edit parses as a double, and it is
     * stored without any range check.
     */
    double providentFundApr = 3.25;
    /**
     * Number of periods, 12 per wheel step: index i maps to (i + 1) * 12. The default 240 matches
     * the preselected index 19 and the initial label set in initData.
     */
    int billPeriod = 240;
    /**
     * One-based repayment method, the wheel index plus one; the default 1 matches the preselected
     * index 0.
     */
    int billType = 1;
    String date = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
    /**
     * Taken from the arguments in initData and sent as category_id.
     */
    String categoryId;
    String token;
    private OptionsPopupWindow pwOptions1;
    private OptionsPopupWindow pwOptions2;
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();

    /**
     * Supplies the category_id argument. A fragment created without these arguments gets null from
     * getArguments() and fails in initData.
     */
    public static Fragment newInstance(String cid) {
        ProvidentFundLoanFragment fragment = new ProvidentFundLoanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_car_loan, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        llCommonTitle.setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void initData() {
        // Relabels the first text field, whose text is sent as bill_title.
        mName1.setText("房产名称");
        categoryId = getArguments().getString("category_id");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        loanAdapter = new ProvidentFundLoanAdapter(getActivity());
        loanAdapter.setOnItemClickListener(this);
        loanAdapter.setOnEditTextListener(this);
        recyclerView.setAdapter(loanAdapter);
        // Initial term label, matching the default billPeriod of 240.
        loanAdapter.setMonth("20年/240期");

        customDatePicker2 = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Keeps the part before the first space, so "yyyy-MM-dd HH:mm" becomes the
                // "yyyy-MM-dd" value sent as payment_due_date.
                date = time.split(" ")[0];
                loanAdapter.setDate(date);
                loanAdapter.notifyDataSetChanged();
            }
        }, "1992-01-01 00:00", "2099-12-31 00:00"); // 日期格式为 yyyy-MM-dd HH:mm
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(false); // 不允许循环滚动

        initViews();
    }

    private void initViews() {
        pwOptions1 = new OptionsPopupWindow(getActivity(), 2);
        pwOptions2 = new OptionsPopupWindow(getActivity(), 2);

        pwOptions1.setTitle("还款期限");
        pwOptions2.setTitle("还款方式");

        options1Items = new ArrayList<>(Arrays.asList(Constant.years));
        options2Items = new ArrayList<>(Arrays.asList(Constant.repaymentType));

        pwOptions1.setPicker(options1Items);
        pwOptions2.setPicker(options2Items);

        pwOptions1.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Index 0 gives 12 periods and index 19 gives 240; the entry text goes only to the
                // adapter label.
                billPeriod = (options1 + 1) * 12;
                loanAdapter.setMonth(options1Items.get(options1));
                loanAdapter.notifyDataSetChanged();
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
                // Shifted to one-based, so index 0 sends paymeny_mode 1.
                billType = options1 + 1;
                loanAdapter.setType(options2Items.get(options1));
                loanAdapter.notifyDataSetChanged();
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
     * The adapter calls this with the rate field's text; position is not used, so every edit
     * routed here is taken as the rate.
     */
    @Override
    public void onEditTextClick(String value, int position) {
        try {
            providentFundApr = Double.parseDouble(StringUtil.removeNull(value));
        } catch (NumberFormatException e) {
            // incomplete input such as "" or "." keeps the previous rate
        }
    }

    @Override
    public void onItemClick(View view, int position) {//日期、期限和还款方式选择
        // Position 0 opens the date picker at the current time, 1 the term wheel and 3 the method
        // wheel; any other position, including 2, does nothing here.
        switch (position) {
            case 0://选择日期
                String now = TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                customDatePicker2.show(now);
                break;
            // Preselects index 19, the 240-period default, on every opening instead of the last
            // pick. The 0.8 dimming lasts until the dismiss listener restores full opacity.
            case 1:
                //选择还款期限
                pwOptions1.setSelectOptions(19);
                backgroundAlpha(0.8f);
                pwOptions1.setFocusable(true);
                pwOptions1.setBackgroundDrawable(new BitmapDrawable());
                pwOptions1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            case 3://选择还款方式
                // Index 0 corresponds to the default method 1.
                pwOptions2.setSelectOptions(0);
                backgroundAlpha(0.8f);
                pwOptions2.setFocusable(true);
                pwOptions2.setBackgroundDrawable(new BitmapDrawable());
                pwOptions2.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_ok)
    void onSubmit() {
        String billTitle = etValue1.getText().toString();
        String loanAmount = etValue2.getText().toString();
        if (TextUtils.isEmpty(billTitle)) {
            ToastUtils.showShort(getActivity(), "账单名称不能为空");
            return;
        }
        // Only emptiness is checked; the principal is sent as raw text, while the rate goes out as
        // a number.
        if (TextUtils.isEmpty(loanAmount)) {
            ToastUtils.showShort(getActivity(), "贷款本金不能为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // JSONObject rejects NaN or infinite doubles, so a rate parsed from text such as "NaN"
        // makes put throw. The catch only logs it, and the body is sent with the fields added
        // before that put.
        try {
            jsonObject.put("token", token);
            jsonObject.put("type", 3);
            jsonObject.put("category_id", categoryId);
            jsonObject.put("bill_title", billTitle);//房产名称
            jsonObject.put("provident_total_balance", loanAmount);//贷款本金
            jsonObject.put("provident_fund_apr", providentFundApr);//贷款利率
            jsonObject.put("payment_due_date", date);//缴费日期
            jsonObject.put("bill_num", billPeriod);//缴费期数
            jsonObject.put("paymeny_mode", billType);//还款方式
            jsonObject.put("loan_type", 2);
            jsonObject.put("code", "HOUSE_LOAN");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Call<HttpRespond> call = ApiModule.getInstance().getService().addBills(requestBody);
        // Callbacks arrive on the main thread, possibly after the user has left the form, which
        // onResponse checks first.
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
                // Only code 1 counts as success; otherwise the server's msg is shown and the form
                // stays open for edits.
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

    @Override
    public void onStop() {
        super.onStop();

        // Dismissing fires the popup's dismiss listener, which resets the window alpha; the early
        // return closes at most one popup per call, checking pwOptions1 first.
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

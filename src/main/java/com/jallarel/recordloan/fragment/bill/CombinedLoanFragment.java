/*
 * Records a combined house loan, made of a business part and a provident fund part, each with its
 * own principal and yearly rate, plus a bill name, a first due date, a period and a repayment
 * mode, and posts it as one JSON bill. initData writes the default rates into the rate fields,
 * sets up the list adapter and the date picker, and through initViews builds the two option
 * popups. Picks from the list rows and the popups write the shared fields date, billPeriod and
 * billType, and push display values into the adapter. onSubmit reads these together with the text
 * fields, checks them and sends the request, and on success goes back to MainActivity.
 */
package com.jallarel.recordloan.fragment.bill;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.jallarel.recordloan.activity.MainActivity;
import com.jallarel.recordloan.adapter.bill.CombineLoanAdapter;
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
 * Acts as the click listener of its own list adapter, so onItemClick receives the row positions
 * that open the date picker and the period popup.
 */
public class CombinedLoanFragment extends BaseLazyLoadFragment implements OnItemClickListener{

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.et_bussiness_money)
    EditText etBussinessMoney;
    @BindView(R.id.et_bussiness_apr)
    EditText etBussinessApr;
    @BindView(R.id.et_provident_money)
    EditText etProvidentMoney;
    @BindView(R.id.et_provident_apr)
    EditText etProvidentApr;
    /**
     * Both are read once in initData; categoryId comes from the arguments set by newInstance, and
     * both go into each submitted bill.
     */
    String categoryId;
    String token;

    /**
     * Hold the principals as typed; they are filled only in onSubmit.
     */
    String bussinessMoney, providentMoney;
    /**
     * These are the defaults shown in the rate fields; onSubmit replaces both with the parsed
     * field values before sending.
     */
    double bussinessLoanApr = 4.9;
    double providentFundApr = 3.25;
    /**
     * Number of months sent as bill_num; 20 years gives 240, the same value the period popup
     * yields for index 19, which onItemClick preselects.
     */
    int billPeriod = 20 * 12;
    /**
     * Due date as yyyy-MM-dd, set to today when the fragment is built, until a pick in the date
     * picker replaces it.
     */
    String date = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
    /**
     * Repayment mode sent as paymeny_mode, one more than the picked index, so the default 1 equals
     * picking index 0.
     */
    int billType = 1;

    CombineLoanAdapter combineLoanAdapter;
    CustomDatePicker customDatePicker2;

    private OptionsPopupWindow pwOptions1, pwOptions2;

    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();

    /**
     * Stores the category id in the arguments, where initData reads it; a fragment made any other
     * way has no arguments, getArguments() returns null there, and initData would fail.
     */
    public static Fragment newInstance(String category_id) {
        Fragment fragment = new CombinedLoanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", category_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_combine_loan, container, false);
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
        categoryId = getArguments().getString("category_id");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        etBussinessApr.setText("4.9");
        etProvidentApr.setText("3.25");
        tvType.setText("等额本金");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        combineLoanAdapter = new CombineLoanAdapter(getActivity());
        combineLoanAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(combineLoanAdapter);

        customDatePicker2 = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {

                // Keeps the text before the first space, which is the date part of a value in the
                // bounds' yyyy-MM-dd HH:mm form.
                date = time.split(" ")[0];
                // The adapter gets the same date and is redrawn so its row shows it, while the
                // field date is what onSubmit sends.
                combineLoanAdapter.setDate(date);
                combineLoanAdapter.notifyDataSetChanged();
            }
        }, "1992-01-01 00:00", "2099-12-31 00:00");
        customDatePicker2.showSpecificTime(false);
        customDatePicker2.setIsLoop(false);

        initViews();
    }

    private void initViews() {
        pwOptions1 = new OptionsPopupWindow(getActivity(), 2);
        pwOptions2 = new OptionsPopupWindow(getActivity(), 2);

        pwOptions1.setTitle("还款期限");
        pwOptions2.setTitle("还款方式");

        // Copied into lists so the listeners can map a picked index back to its label; positions
        // in each popup match indices in these lists.
        options1Items = new ArrayList<>(Arrays.asList(Constant.years));
        options2Items = new ArrayList<>(Arrays.asList(Constant.repaymentType));

        pwOptions1.setPicker(options1Items);
        pwOptions2.setPicker(options2Items);

        pwOptions1.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Index 0 gives 12 months and index 19 gives 240; billPeriod gets the count, while
                // the adapter only receives the label for display.
                billPeriod = 12 * (options1 + 1);
                combineLoanAdapter.setMonth(options1Items.get(options1));
                combineLoanAdapter.notifyDataSetChanged();
            }
        });

        // Dismissing undoes the 0.8 dimming applied when the popup is shown.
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
                billType = options1 + 1;

                // The label only shows the choice; billType holds what is sent.
                tvType.setText(options2Items.get(options1));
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
    public void onItemClick(View view, int position) {
        // Row 0 opens the date picker and row 1 the period popup; other rows do nothing.
        switch (position) {
            case 0: //改时间
                // The picker opens at the current time, not at the date picked before.
                String now = TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                customDatePicker2.show(now);
                break;
            case 1:
                // Each opening preselects index 19, the 240-month default, whatever was picked
                // last.
                pwOptions1.setSelectOptions(19);
                backgroundAlpha(0.8f);
                pwOptions1.setFocusable(true);
                // A focusable popup with a background drawable closes on outside touches and on
                // back, which fires the dismiss listener that restores the alpha.
                pwOptions1.setBackgroundDrawable(new BitmapDrawable());
                pwOptions1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);

                break;
            default:
                break;
        }
    }


    @OnClick(R.id.ll_type)
    void onSelectType() {
        // Each opening preselects index 0.
        pwOptions2.setSelectOptions(0);
        backgroundAlpha(0.8f);
        pwOptions2.setFocusable(true);
        pwOptions2.setBackgroundDrawable(new BitmapDrawable());
        pwOptions2.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.btn_ok)
    void onSubmit() {
        String name = etName.getText().toString( );

        bussinessMoney = etBussinessMoney.getText().toString( );
        // Rates are parsed from the fields at submit time, before any check; a rate that is no
        // number, empty included, is asked for again. Principal amounts are sent as the typed
        // strings.
        try {
            bussinessLoanApr = Double.parseDouble(StringUtil.removeNull(etBussinessApr.getText().toString( )));
            providentMoney = etProvidentMoney.getText().toString( );
            providentFundApr = Double.parseDouble(StringUtil.removeNull(etProvidentApr.getText().toString( )));
        } catch (NumberFormatException e) {
            ToastUtils.showShort(getActivity(), "请输入年利率");
            return;
        }


        // Checks run in this order and the first that fails shows its toast and stops, so rates
        // are judged before the name or the principals; principals are only checked for being
        // empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(getActivity(), "账单名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(bussinessMoney)) {
            ToastUtils.showShort(getActivity(), "商业贷款本金不能为空");
            return;
        }
        if (TextUtils.isEmpty(providentMoney)) {
            ToastUtils.showShort(getActivity(), "公积金贷款本金不能为空");
            return;
        }

        // A JSONException is only printed, and the request still goes out with the keys put before
        // it.
        JSONObject jsonObject = new JSONObject( );
        try {
            jsonObject.put("token", token);
            jsonObject.put("type", 3);
            jsonObject.put("category_id", categoryId);
            jsonObject.put("bill_title", name);
            jsonObject.put("business_loan_apr", bussinessLoanApr);
            jsonObject.put("business_total_balance", bussinessMoney);
            jsonObject.put("provident_total_balance", providentMoney);
            jsonObject.put("provident_fund_apr", providentFundApr);
            jsonObject.put("payment_due_date", date);
            // Months, e.g. a 20-year pick gives 240.
            jsonObject.put("bill_num", billPeriod);
            jsonObject.put("paymeny_mode", billType);

            jsonObject.put("loan_type", 3);//贷款类型
            jsonObject.put("code", "HOUSE_LOAN");
        } catch (JSONException e) {
            e.printStackTrace( );
        }

        // enqueue sends in the background; Retrofit on Android runs the callbacks on the main
        // thread, possibly after the fragment has been detached.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString( ));
        ApiModule.getInstance( ).getService( ).addBills(requestBody)
                .enqueue(new Callback<HttpRespond>( ) {
                    @Override
                    public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                        // The form may be gone (left before the answer came); a reply
                        // without body (an HTTP error) tells its status.
                        if (getActivity( ) == null) {
                            return;
                        }
                        if (response.body( ) == null) {
                            ToastUtils.showShort(getActivity( ), response.message( ));
                            return;
                        }
                        // The server's msg is shown whatever the code; only code 1 leads on to
                        // MainActivity and ends the host activity.
                        ToastUtils.showShort(getActivity( ), response.body( ).msg);
                        if (response.body( ).code == 1) {
                            HawkSave.getInstance( ).saveDeleteValue(1);
                            startActivity(new Intent(getActivity( ), MainActivity.class));
                            getActivity( ).finish( );
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpRespond> call, Throwable t) {
                        // Shown only while the fragment is still attached.
                        if (getActivity( ) != null) {
                            ToastUtils.showShort(getActivity( ), t.getMessage( ));
                        }
                    }
                });


    }

    @Override
    public void onStop() {
        super.onStop();
        // The null checks cover popups not yet built; pwOptions2 is only checked when pwOptions1
        // is not showing.
        if (pwOptions1 != null && pwOptions1.isShowing( )) {
            pwOptions1.dismiss( );
        }else if(pwOptions2 != null && pwOptions2.isShowing()) {
            pwOptions2.dismiss();
        }
    }
}

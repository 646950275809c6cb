/*
 * Runs a form for recording a house loan bill: the user types a bill name and a principal, and
 * picks the due date, term and repayment type from rows of a CarLoanAdapter list that open a date
 * picker or one of two wheel popups. Each picker callback writes its choice into the adapter for
 * display and into a field here (date, billPeriod, billType), and rate edits reported by the
 * adapter land in bussinessLoanApr. onSubmit reads these fields with the category id and saved
 * token, posts them as one JSON body through addBills, and on reply code 1 returns to
 * MainActivity.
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
import com.jallarel.recordloan.activity.MainActivity;
import com.jallarel.recordloan.adapter.bill.CarLoanAdapter;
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
 * Acts as its own adapter listener: row clicks go to onItemClick and rate edits go to
 * onEditTextClick.
 */
public class CommercialLoanFragment extends BaseLazyLoadFragment implements OnItemClickListener, OnEditTextListener {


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


    CarLoanAdapter carLoanAdapter;

    CustomDatePicker customDatePicker2;
    String token;
    String categoryId;

    /**
     * These defaults are sent unchanged if the user never touches the matching control, and each
     * agrees with what the form first shows or preselects.
     */
    double bussinessLoanApr = 4.9;
    /**
     * 240 months matches the initial label set in initData and the wheel index 19 that onItemClick
     * preselects, since (19 + 1) * 12 = 240.
     */
    int billPeriod = 240;
    int billType = 1;
    /**
     * Due date as yyyy-MM-dd; it is today until the date picker returns another day.
     */
    String date = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");

    /**
     * The id is stored under "category_id", which initData reads back and onSubmit sends.
     */
    public static Fragment newInstance(String id) {
        CommercialLoanFragment fragment = new CommercialLoanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity_car_loan layout is shared with CreditCardFragment, so both forms bind the
        // same view ids.
        View view = inflater.inflate(R.layout.activity_car_loan, container, false);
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
        // The arguments bundle is read without a null check, so the fragment must be created
        // through newInstance.
        categoryId = getArguments().getString("category_id");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        carLoanAdapter = new CarLoanAdapter(getActivity(), 1);
        carLoanAdapter.setOnItemClickListener(this);
        carLoanAdapter.setOnEditTextListener(this);
        recyclerView.setAdapter(carLoanAdapter);
        carLoanAdapter.setMonth("20年/240期");
        // Dates can be picked from 1992-01-01 to 2099-12-31.
        customDatePicker2 = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns the date and the time separated by a space, and only the date
                // part is kept, both for display and as payment_due_date.
                date = time.split(" ")[0];
                carLoanAdapter.setDate(date);
                carLoanAdapter.notifyDataSetChanged();
            }
        }, "1992-01-01 00:00", "2099-12-31 00:00");
        customDatePicker2.showSpecificTime(false);
        customDatePicker2.setIsLoop(false);

        initViews();
    }



    private OptionsPopupWindow pwOptions1;
    private OptionsPopupWindow pwOptions2;
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();

    /**
     * The item lists are kept in fields because the select listeners map each picked index back to
     * its label.
     */
    private void initViews() {
        pwOptions1 = new OptionsPopupWindow(getActivity(), 2);
        pwOptions2 = new OptionsPopupWindow(getActivity(), 2);
        pwOptions1.setTitle("还款期限");
        pwOptions2.setTitle("还款方式");

        options1Items = new ArrayList<>(Arrays.asList(Constant.years));
        options2Items = new ArrayList<>(Arrays.asList(Constant.repaymentType));

        pwOptions1.setPicker(options1Items);
        pwOptions2.setPicker(options2Items);

        // Picking index i gives a term of (i + 1) * 12 months, so index 0 gives 12 and index 19
        // gives 240. The sent period comes from the index alone, so it matches the shown label
        // only while Constant.years lists whole years starting at one.
        pwOptions1.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                billPeriod = (options1 + 1) * 12;
                carLoanAdapter.setMonth(options1Items.get(options1));
                carLoanAdapter.notifyDataSetChanged();
            }
        });
        // Restores full window opacity, undoing the 0.80 dim applied when the popup opened.
        pwOptions1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Picking index i stores i + 1 as billType, which is sent as paymeny_mode, and shows the
        // label at index i.
        pwOptions2.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                billType = options1 + 1;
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

    /**
     * Every call is taken as a new rate, whatever its id.
     */
    @Override
    public void onEditTextClick(String value, int id) {
        try {
            bussinessLoanApr = Double.parseDouble(StringUtil.removeNull(value));
        } catch (NumberFormatException e) {
            // Text that is no number yet, such as a lone ".", leaves the last rate.
        }
    }

    /**
     * Positions 0, 1 and 3 open the date, term and repayment type pickers, and any other position,
     * such as 2, does nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                String time = TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                customDatePicker2.show(time);
                break;
            case 1:
                // Each opening resets the wheel to index 19, the 240-month default, rather than to
                // the last pick.
                pwOptions1.setSelectOptions(19);
                backgroundAlpha(0.80f);
                pwOptions1.setFocusable(true);
                // With focus and a background, the popup can be closed by a touch outside it or by
                // the back key.
                pwOptions1.setBackgroundDrawable(new BitmapDrawable());
                pwOptions1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            case 3:
                // Each opening resets the wheel to the first type, which matches the default
                // billType of 1.
                pwOptions2.setSelectOptions(0);
                backgroundAlpha(0.80f);
                pwOptions2.setFocusable(true);
                pwOptions2.setBackgroundDrawable(new BitmapDrawable());
                pwOptions2.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
        }
    }



    /**
     * Only the two text fields are checked, because the rate, date, term and type each already
     * hold a default.
     */
    @OnClick(R.id.btn_ok)
    void onSubmit() {
        String houseName = etValue1.getText().toString();
        String houseValus = etValue2.getText().toString();
        if (TextUtils.isEmpty(houseName)) {
            ToastUtils.showShort(getActivity(), "账单名称不能为空");
            return;
        } else if (TextUtils.isEmpty(houseValus)) {
            ToastUtils.showShort(getActivity(), "贷款本金不能为空");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            // The type, loan_type and code values are the same for every bill sent from this form.
            json.put("type", 3);
            json.put("category_id", categoryId);
            json.put("bill_title", houseName);  //账单名称
            // The principal is sent as the raw typed text, not as a parsed number.
            json.put("business_total_balance", houseValus);   //贷款总额
            json.put("business_loan_apr", bussinessLoanApr);    //商贷利率
            json.put("payment_due_date", date);    //还款日期
            json.put("bill_num", billPeriod);     //商贷期数
            json.put("paymeny_mode", billType);
            json.put("loan_type", 1);
            json.put("code", "HOUSE_LOAN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is sent as a JSON string body, and enqueue runs the call asynchronously,
        // reporting the result through the callback.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        ApiModule.getInstance().getService().addBills(body).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse (Call < HttpRespond > call, Response < HttpRespond > response){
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
                // On code 1, the saved value 1 is stored, MainActivity is started and the hosting
                // activity is closed; any other code only shows the server message.
                if (response.body().code == 1) {
                    HawkSave.getInstance().saveDeleteValue(1);
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure (Call < HttpRespond > call, Throwable t){
                if (getActivity() != null) {
                    ToastUtils.showShort(getActivity(), t.getMessage());
                }
            }
        });
    }


    /**
     * Closes a popup still open when the screen stops, and its dismiss listener restores the
     * window alpha; only the first popup found showing is closed.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (pwOptions1 != null && pwOptions1.isShowing()) {
            pwOptions1.dismiss();
        } else if (pwOptions2 != null && pwOptions2.isShowing()) {
            pwOptions2.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

/*
 * Collects a custom bill (name, amount per payment, due date, repayment cycle and number of
 * periods) and posts it to the server as JSON. Row clicks open a date picker and two option
 * popups. Their callbacks store each choice in selectDate, selectCycle or billPeriod and push the
 * displayed text into the adapter. onSubmit checks the two text fields, builds the request from
 * the stored choices and the token, and on a reply with code 1 returns to MainActivity and
 * finishes the current activity. The window is dimmed while a popup is open and restored when it
 * closes.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallarel.recordloan.Constant;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.MainActivity;
import com.jallarel.recordloan.adapter.bill.OtherBillAdapter;
import com.jallarel.recordloan.base.BaseLazyLoadFragment;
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

public class OtherBillFragment extends BaseLazyLoadFragment implements OnItemClickListener {

    /**
     * Defaults to today's date, so a bill submitted without opening the date picker is due today.
     */
    private String selectDate = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
    /**
     * Both hold a popup index, not a label. They start at 1, which matches the item each popup
     * preselects when it opens.
     */
    private int selectCycle = 1;
    private int billPeriod = 1;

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

    private OtherBillAdapter otherBillAdapter;
    private CustomDatePicker customDatePicker2;

    private OptionsPopupWindow pwOptions1;
    private OptionsPopupWindow pwOptions2;

    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();

    /**
     * Read from HawkSave in initData and sent with every submit.
     */
    private String token;

    public OtherBillFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bind fills the @BindView fields and, through OtherBillFragment_ViewBinding, wires btn_ok
        // to onSubmit.
        View view = inflater.inflate(R.layout.fragment_other_bill, container,false);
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
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        otherBillAdapter = new OtherBillAdapter(getActivity());
        otherBillAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(otherBillAdapter);

        // The handler gets "yyyy-MM-dd HH:mm". The part before the space becomes selectDate, in
        // the same form as its default, and is shown in the adapter row.
        customDatePicker2 = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // time为当前选择时间格式为(yyyy-MM-dd HH:mm)
                String[] split = time.split(" ");
                selectDate = split[0];
                otherBillAdapter.setDate(selectDate);
                otherBillAdapter.notifyDataSetChanged();
            }
        }, "1992-01-01 00:00", "2099-12-31 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(false); // 不允许循环滚动

        initViews();
    }

    private void initViews() {
        pwOptions1 = new OptionsPopupWindow(getActivity(),
                2);
        pwOptions2 = new OptionsPopupWindow(getActivity(),
                2);
        pwOptions1.setTitle("还款周期");
        pwOptions2.setTitle("还款期数");

        options1Items = new ArrayList<>(
                Arrays.asList(Constant.PAYMENT_CYCLE));
        options2Items = new ArrayList<>(
                Arrays.asList(Constant.REPAYMENT_PERIODS));

        pwOptions1.setPicker(options1Items);
        pwOptions2.setPicker(options2Items);
        pwOptions1
                .setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int pos, int option2, int option3) {
                        // Stores the index (picking the first item stores 0), while the adapter
                        // shows the text found at that index.
                        selectCycle = pos;
                        otherBillAdapter.setMonth(options1Items.get(pos));
                        otherBillAdapter.notifyDataSetChanged();
                    }
                });
        pwOptions1.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        pwOptions2
                .setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int pos, int option2, int option3) {
                        // Likewise stores the index of the chosen period count, which is later
                        // sent as bill_num.
                        billPeriod = pos;
                        otherBillAdapter.setType(options2Items.get(pos));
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
    public void onItemClick(View view, int position) {
        // Position 0 opens the date picker at the current time, 1 opens the cycle popup and 2
        // opens the period popup; other positions are ignored.
        switch (position) {
            case 0:
                String now = TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                customDatePicker2.show(now);
                break;
            case 1:
                // Each opening preselects index 1, the same as the fields' defaults, rather than
                // the last choice.
                pwOptions1.setSelectOptions(1);
                backgroundAlpha(0.8f);
                // Being focusable with a non-null background lets an outside touch or the back key
                // dismiss the popup, so its dismiss listener can undo the 0.8 dimming.
                pwOptions1.setFocusable(true);
                pwOptions1.setBackgroundDrawable(new BitmapDrawable());
                pwOptions1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            case 2:
                pwOptions2.setSelectOptions(1);
                backgroundAlpha(0.8f);
                pwOptions2.setFocusable(true);
                pwOptions2.setBackgroundDrawable(new BitmapDrawable());
                pwOptions2.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_ok})
    void onSubmit() {
        // Only the name and the amount are checked for emptiness; the amount is sent as raw text
        // and is not parsed as a number.
        String value = etValue.getText().toString();
        String money = etMoney.getText().toString();
        if (TextUtils.isEmpty(value)) {
            ToastUtils.showShort(getActivity(), "账单名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showShort(getActivity(), "缴费金额不能为空");
            return;
        }
        // If a put throws, the exception is only printed, and the request still goes out with the
        // fields added up to that point.
        JSONObject body = new JSONObject();
        try {
            body.put("token", token);
            body.put("type", 4);
            body.put("category_id", 4);
            body.put("bill_title", value);
            body.put("each_balance", money);
            body.put("payment_due_date", selectDate);
            // billPeriod (the period popup index) goes out as bill_num, and selectCycle (the cycle
            // popup index) goes out as bill_period. If neither popup was used, both are sent as 1.
            body.put("bill_num", billPeriod);
            body.put("bill_period", selectCycle);
            body.put("code", "CUSTOM");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent as the raw request body with an application/json content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        // enqueue runs the call off the main thread. On Android, Retrofit delivers the callbacks
        // on the main thread, so they may touch the UI.
        ApiModule.getInstance().getService().addBills(requestBody).enqueue(new Callback<HttpRespond>() {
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
                // Only code 1 counts as success; any other code leaves the form open with the
                // server's msg shown. saveDeleteValue(1) is stored before MainActivity starts.
                if (response.body().code == 1) {
                    HawkSave.getInstance().saveDeleteValue(1);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {
                // The message is shown only while the fragment is attached to an activity, for the
                // same reason as in onResponse.
                if (getActivity() != null) {
                    ToastUtils.showShort(getActivity(), t.getMessage());
                }
            }
        });
    }

    /**
     * 设置屏幕的背景透明度
     *
     * @param bgAlpha
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Same window-alpha change as in the other form: alpha is set, then setAttributes applies
        // it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each call dismisses at most one popup: the first if it is showing, otherwise the second.
        // Dismissing fires that popup's listener, which restores alpha 1.
        if (pwOptions1 != null && pwOptions1.isShowing()){
            pwOptions1.dismiss();
        }else {
            if (pwOptions2 != null && pwOptions2.isShowing()){
                pwOptions2.dismiss();
            }
        }
    }
}

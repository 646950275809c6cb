/*
 * Shows the credit card bill form on the shared loan layout, with the same row-driven pickers as
 * the house loan form. Tapping a row of the CarLoanAdapter list opens a date picker, a popup of
 * month counts from Constant.months, or a popup of repayment types. Each choice goes only to the
 * adapter for display, and the code here keeps no value and sends nothing. initData builds the
 * adapter before initViews adds popup listeners that call it. backgroundAlpha dims the host window
 * while a popup shows and restores it when the popup closes.
 */
package com.jallarel.recordloan.ui.fragment.bill;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.jallarel.recordloan.Constant;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseLazyLoadFragment;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.ui.adapter.bill.CarLoanAdapter;
import com.jallarel.recordloan.util.TimeUtils;
import com.jallarel.recordloan.widget.CustomDatePicker;
import com.jallarel.recordloan.widget.wheel.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class CreditCardFragment extends BaseLazyLoadFragment implements OnItemClickListener {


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

    /**
     * Created in initData; every picker callback writes into it and refreshes the list.
     */
    CarLoanAdapter carLoanAdapter;

    CustomDatePicker customDatePicker2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Unlike the house loan form, no edit-text listener is set here, so rate edits from the
        // adapter are not read.
        carLoanAdapter = new CarLoanAdapter(getActivity(), 3);
        carLoanAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(carLoanAdapter);
        // Dates can be picked from 1992-01-01 to 2099-12-31, and only the date part of the result
        // is passed on.
        customDatePicker2 = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                String[] date = time.split(" ");
                carLoanAdapter.setDate(date[0]);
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
     * Each popup keeps its item list in a field so that its listener can turn the picked index
     * back into a label.
     */
    private void initViews() {
        pwOptions1 = new OptionsPopupWindow(getActivity(), 2);
        pwOptions2 = new OptionsPopupWindow(getActivity(), 2);
        pwOptions1.setTitle("还款期限");
        pwOptions2.setTitle("还款方式");

        options1Items = new ArrayList<>(Arrays.asList(Constant.months));
        options2Items = new ArrayList<>(Arrays.asList(Constant.repaymentType));

        pwOptions1.setPicker(options1Items);
        pwOptions2.setPicker(options2Items);

        pwOptions1.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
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
                //返回的分别是三个级别的选中位置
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
     * Positions 0, 1 and 3 open the date picker, the month popup and the type popup, and other
     * positions do nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                String time = TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                // The picker opens at the current time rather than at the last chosen date.
                customDatePicker2.show(time);
                break;
            case 1:
                // Each opening preselects index 35 of the month list instead of the last pick.
                pwOptions1.setSelectOptions(35);
                backgroundAlpha(0.80f);
                pwOptions1.setFocusable(true);
                // With focus and a background, the popup can be closed by a touch outside it or by
                // the back key.
                pwOptions1.setBackgroundDrawable(new BitmapDrawable());
                pwOptions1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
            case 3:
                // The type wheel starts at its first entry on every opening.
                pwOptions2.setSelectOptions(0);
                backgroundAlpha(0.80f);
                pwOptions2.setFocusable(true);
                pwOptions2.setBackgroundDrawable(new BitmapDrawable());
                pwOptions2.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Sets the alpha of the whole host window: 0.80 when a popup opens and 1 from each dismiss
     * listener. The fragment must be attached, because getActivity() is used without a check.
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Closes a popup still showing when the screen stops, and its dismiss listener brings the
     * alpha back to 1; only the first showing popup is checked.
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
}

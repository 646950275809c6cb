/*
 * Shows a form whose list rows open pickers for a date, a repayment term and a repayment type, and
 * writes each choice into the list adapter for display. The base class's initView and initData
 * create the adapter, the date picker and two option popups. Row clicks reach onItemClick, which
 * opens the matching picker, and each picker's callback updates the adapter and refreshes the
 * list. While a popup is open the window is dimmed to 0.8 alpha, and each popup's dismiss listener
 * restores full opacity.
 */
package com.jallarel.recordloan.fragment.bill;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallarel.recordloan.Constant;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.adapter.bill.CarLoanAdapter;
import com.jallarel.recordloan.base.BaseLazyLoadFragment;
import com.jallarel.recordloan.listener.OnItemClickListener;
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

    CarLoanAdapter carLoanAdapter;
    CustomDatePicker customDatePicker2;

    private OptionsPopupWindow pwOptions1;
    private OptionsPopupWindow pwOptions2;

    /**
     * Start empty and are replaced in initViews with copies of the constant arrays; the select
     * callbacks use the picked position as an index into them.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();

    public CreditCardFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind finds CreditCardFragment_ViewBinding by class name and fills the
        // @BindView fields from this inflated view, so those fields can be used only after this
        // call.
        View view = inflater.inflate(R.layout.activity_car_loan, container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void initView() {
        // Hides the common title row of the shared layout.
        llCommonTitle.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mName1.setText("房产名称");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        carLoanAdapter = new CarLoanAdapter(getActivity(), 3);
        carLoanAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(carLoanAdapter);

        // The handler receives "yyyy-MM-dd HH:mm"; splitting at the space keeps only the
        // "yyyy-MM-dd" part for the adapter. The two strings passed after it bound the range that
        // can be picked.
        customDatePicker2 = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // time为当前选择时间格式为(yyyy-MM-dd HH:mm)
                String[] split = time.split(" ");
                carLoanAdapter.setDate(split[0]);
                carLoanAdapter.notifyDataSetChanged();
            }
        }, "1992-01-01 00:00", "2099-12-31 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm
        customDatePicker2.showSpecificTime(false); // 不显示时和分
        customDatePicker2.setIsLoop(false); // 不允许循环滚动

        // Builds the two option popups, whose select callbacks write into carLoanAdapter.
        initViews();
    }

    private void initViews() {
        pwOptions1 = new OptionsPopupWindow(getActivity(),
                2);
        pwOptions2 = new OptionsPopupWindow(getActivity(),
                2);
        pwOptions1.setTitle("还款期限");
        pwOptions2.setTitle("还款方式");

        // Copied into an ArrayList because Arrays.asList alone gives a fixed-size view backed by
        // the constant array.
        options1Items = new ArrayList<String>(Arrays.asList(Constant.MONTHS));
        options2Items = new ArrayList<String>(
                Arrays.asList(Constant.REPAYMENT_TYPE));

        pwOptions1.setPicker(options1Items);
        pwOptions2.setPicker(options2Items);
        // pos is the index of the chosen item in options1Items; option2 and option3 are not read.
        pwOptions1
                .setOnoptionsSelectListener((pos, option2, option3) -> {
                    carLoanAdapter.setMonth(options1Items.get(pos));
                    carLoanAdapter.notifyDataSetChanged();
                });
        pwOptions1.setOnDismissListener(() -> {
                backgroundAlpha(1f);
        });

        pwOptions2
                .setOnoptionsSelectListener((pos, option2, option3) -> {
                    carLoanAdapter.setType(options2Items.get(pos));
                    carLoanAdapter.notifyDataSetChanged();
                });
        pwOptions2.setOnDismissListener(() -> {
                backgroundAlpha(1f);
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions map to adapter rows. 0 opens the date picker starting at the current time, 1
        // opens the term popup and 3 opens the type popup; 2 and any other position do nothing.
        switch (position) {
            case 0:
                String time = TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm");
                customDatePicker2.show(time);
                break;
            case 1:
                // Preselects index 35 of the term list each time the popup opens, regardless of
                // what was chosen before.
                pwOptions1.setSelectOptions(35);
                backgroundAlpha(0.8f);
                // Being focusable with a non-null background lets an outside touch or the back key
                // dismiss the popup. That fires the dismiss listener, which restores the alpha.
                pwOptions1.setFocusable(true);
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
            default:
                break;
        }
    }

    /**
     * 设置屏幕的背景透明度
     *
     * @param bgAlpha
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Changes alpha on the hosting activity's window attributes; the change takes effect only
        // when setAttributes is called.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each call dismisses at most one popup: the first if it is showing, otherwise the second.
        // Dismissing fires that popup's listener, which resets alpha to 1.
        if (pwOptions1 != null && pwOptions1.isShowing()){
            pwOptions1.dismiss();
        }else {
            if (pwOptions2 != null && pwOptions2.isShowing()){
                pwOptions2.dismiss();
            }
        }
    }
}

/*
 * Shows one bill's detail. It loads the bill's periods from the server and shows them both as
 * swipeable cards in a ViewPager and as groups in an expandable list, keeping the two in step.
 * From here the user can mark a period paid or unpaid, record a partial payment, mark the whole
 * bill paid, rename or delete it, and toggle its reminder. The fields money, billDataId and status
 * mirror the selected period; setCurrent, page selection and group clicks refresh them, and the
 * per-period actions read them. Each network call posts a JSON body with the stored token;
 * successful edits reload through getBillDetails, while delete and pay-all return to MainActivity
 * and finish.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.dialog.EditTitleDialog;
import com.jallarel.recordloan.dialog.PaymentPartMoneyDialog;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.listener.OnGroupExpandedListener;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.bill.BillDetailBean;
import com.jallarel.recordloan.module.bill.BillUnPayment;
import com.jallarel.recordloan.ui.activity.MainActivity;
import com.jallarel.recordloan.ui.activity.WebViewActivity;
import com.jallarel.recordloan.ui.adapter.bill.BillDetailAdapter;
import com.jallarel.recordloan.ui.adapter.bill.BillDetailPeriodsAdapter;
import com.jallarel.recordloan.ui.test.ShadowTransformer;
import com.jallarel.recordloan.util.AppUtility;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.jallarel.recordloan.widget.SwitchButton;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnGroupExpandedListener so the periods adapter can report an expanded group, which is
 * then used to keep only one group open.
 */
public class BillDetailActivity extends BaseActivity implements OnGroupExpandedListener {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_payment_all)
    TextView tvPaymentAll;
    @BindView(R.id.tv_payment_part)
    TextView tvPaymentPart;
    @BindView(R.id.card_viewpager)
    ViewPager mCard;
    @BindView(R.id.expandable_list)
    ExpandableListView mExpandableListView;

    BillDetailPeriodsAdapter mAdapter;
    BillDetailAdapter billDetailAdapter;

    /**
     * Set from the server on the first load and flipped by the switch in the bottom sheet;
     * settingDetailRemind sends it as it stands.
     */
    int open = 0;   //0  关闭提醒  1  打开提醒
    String token;

    /**
     * billId comes from the launching Intent and names the whole bill; billDataId and status
     * describe the selected period; current is the period index shared by the ViewPager and the
     * expandable list.
     */
    int billId, billDataId, status, current;
    /**
     * Remaining balance of the selected period, used as the upper bound when validating a partial
     * payment amount.
     */
    double money;
    /**
     * True until the first successful load, which takes the selected index, reminder flag, type
     * and url from the server; later reloads keep the user's current index.
     */
    boolean isFirst = true;
    /**
     * Both are read from period 0 on the first load. When type is "1", the partial-payment button
     * opens url in a web view and the bottom sheet keeps its extra row hidden.
     */
    String type,url;
    String title;
    /**
     * Label of the mark button, chosen by remark from the period status and also reused as the
     * confirm button text in onPaymentAll.
     */
    String content = "\u6807\u8bb0\u5df2\u8fd8";

    @Override
    protected void initView() {
        // The right icon opens the bottom sheet handled by onDelete.
        ivRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        mTitle.setText("\u8d26\u5355\u8be6\u60c5");
        Intent intent = getIntent();
        // Falls back to 0 when the launching Intent carries no bill_id extra.
        billId = intent.getIntExtra("bill_id", 0);
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());

        // The request is enqueued, so its callback runs after initData returns, by which point
        // both adapters below already exist.
        getBillDetails();

        billDetailAdapter = new BillDetailAdapter(mContext);
        // The adapter is built around the same list instances that getBillDetails later clears and
        // refills, so notifyDataSetChanged is enough to show new data.
        mAdapter = new BillDetailPeriodsAdapter(this, billDataBeans, paymentLogBeans);
        mAdapter.setOnGroupExpandedListener(this);
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Refreshes the selected-period fields from the clicked group before moving the
                // pager to the same index.
                money = Double.parseDouble(billDataBeans.get(groupPosition).getNewbalance());
                billDataId = billDataBeans.get(groupPosition).getBill_data_id();
                status = billDataBeans.get(groupPosition).getBill_status();

                remark(status);

                current = groupPosition;
                mCard.setCurrentItem(groupPosition, true);
                // Returning false lets the list still perform its default expand or collapse of
                // the clicked group.
                return false;
            }
        });
        mCard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                // Scrolls the list to the group matching the newly shown card, and the adapter is
                // told which position to mark as selected before it redraws.
                mExpandableListView.setSelectedGroup(position);
                mAdapter.selectPosition(position);
                mAdapter.notifyDataSetChanged();
                // Same refresh as setCurrent, so the mark button label and the payment targets
                // follow a swipe.
                money = Double.parseDouble(billDataBeans.get(position).getNewbalance());
                billDataId = billDataBeans.get(position).getBill_data_id();
                status = billDataBeans.get(position).getBill_status();

                remark(status);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_bill_detail;
    }

    /**
     * 根据账单状态设置标记按钮的文字
     */
    public void remark(int status) {
        // Statuses -1, 0 and 2 select one label and statuses 1 and 3 select the other; any other
        // value leaves content unchanged and re-applies it. For example, status 1 gives the same
        // label as status 3.
        Log.e("tag","status---->"+status);
        switch (status) {
            case -1:
                content = "\u6807\u8bb0\u5df2\u8fd8";
                break;
            case 0:
                content = "\u6807\u8bb0\u5df2\u8fd8";
                break;
            case 1:
                content = "\u6807\u8bb0\u672a\u8fd8";
                break;
            case 2:
                content = "\u6807\u8bb0\u5df2\u8fd8";
                break;
            case 3:
                content = "\u6807\u8bb0\u672a\u8fd8";
                break;
        }
        tvPaymentAll.setText(content);

    }

    /**
     * Shared with BillDetailPeriodsAdapter, so these instances are refilled in place and never
     * replaced.
     */
    List<BillDetailBean.BillDataBean> billDataBeans = new ArrayList<>();
    List<BillDetailBean.BillDataBean.PaymentLogBean> paymentLogBeans = new ArrayList<>();

    /**
     * Rebuilt on every successful load together with the pager adapter.
     */
    ShadowTransformer mCardShadowTransformer;

    /**
     * 切换到指定的账单期数
     */
    public void setCurrent(int position) {
        // position must be a valid index into billDataBeans; the three selected-period fields are
        // re-read from it so they match reloaded data.
        money = Double.parseDouble(billDataBeans.get(position).getNewbalance());
        billDataId = billDataBeans.get(position).getBill_data_id();
        status = billDataBeans.get(position).getBill_status();
        remark(status);

        // When the index differs from the shown page, the pager also fires onPageSelected, which
        // repeats this refresh and highlights the list group.
        mCard.setCurrentItem(position, true);
    }

    /**
     * 只展开一个账单期数，收起其余已展开的期数
     */
    public boolean expandOnlyOne(int groupPos) {
        // Collapses every expanded group except groupPos.
        final int groupCount = mExpandableListView.getExpandableListAdapter().getGroupCount();
        boolean expand = true;
        for (int i = 0; i < groupCount; i++) {
            if (i != groupPos) {
                if (mExpandableListView.isGroupExpanded(i)) {
                    // The result stays true only while every collapse succeeds.
                    expand &= mExpandableListView.collapseGroup(i);
                }
            }
        }
        // With four groups where 1 and 3 are expanded and groupPos is 3, only group 1 is
        // collapsed, and the result is true if that collapse succeeded.
        return expand;
    }

    @Override
    public void onGroupExpanded(int groupPos) {
        // The boolean result of expandOnlyOne is not used here.
        expandOnlyOne(groupPos);
    }

    /**
     * Kept in a field so the dialog's own listener can dismiss it after a valid amount is
     * submitted.
     */
    PaymentPartMoneyDialog dialog;

    /**
     * Sends the current bill id and the open value that the switch has already set, so no local
     * state changes in the callback.
     */
    public void settingDetailRemind(){
        JSONObject object = new JSONObject();
        try {
            object.put("token", token);
            object.put("bill_id", billId);
            object.put("open", open);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every request in this class is sent the same way: a JSONObject serialised as an
        // application/json body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().settingDetailRemind(body).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                if (response.body() == null) {
                    return;
                }
                // Shows the server's message whether or not the change succeeded.
                ToastUtils.showShort(mContext, response.body().msg);
                int code = response.body().code;
            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.iv_right)
    void onDelete() {
        // Builds a bottom-anchored dialog with the reminder switch and the edit, delete, pay-all
        // and cancel actions.
        final Dialog dialog = new Dialog(mContext, R.style.BottomDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_bill_detail, null);
        //初始化控件
        SwitchButton sbNotifySetting = (SwitchButton) inflate.findViewById(R.id.sb_notify_setting);
        TextView tvPayAll = (TextView) inflate.findViewById(R.id.tv_payment_all);
        TextView tvDate = (TextView) inflate.findViewById(R.id.tv_date);
        TextView tvEdit = (TextView) inflate.findViewById(R.id.tv_edit);
        TextView tvDelete = (TextView) inflate.findViewById(R.id.tv_delete);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_cancle);
        LinearLayout llIsShow = (LinearLayout) inflate.findViewById(R.id.ll_is_show);

        // type is still null before the first load completes, and that also counts as not "1", so
        // the row is shown.
        if (!"1".equals(type)) {
            llIsShow.setVisibility(View.VISIBLE);
        }

        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog takes 95% of the screen width, for example 1080 px becomes 1026 px after the
        // int cast.
        lp.width = (int) (AppUtility.getScreenWidth(mContext) * 0.95);//宽度
        // With bottom gravity, y is the offset upward from the bottom edge of the screen.
        lp.y = 20;//设置Dialog距离底部的距离
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);

        //显示对话框
        dialog.show();

        // days indexes R.array.date. Index 0 uses the entry plus a suffix, while any other index
        // adds an extra prefix before the entry.
        if (HawkSave.getInstance().getUserInfo().bill_warn_setting != null) {
            int days = HawkSave.getInstance().getUserInfo().bill_warn_setting.days;
            String[] date = getResources().getStringArray(R.array.date);

            if (days==0){
                tvDate.setText(date[days]+"\u63d0\u9192\u4f60\u8fd8\u6b3e");
            }else{
                tvDate.setText("\u63d0"+ date[days]+"\u63d0\u9192\u4f60\u8fd8\u6b3e");
            }
        }

        // The saved state is applied before the toggle listener is attached, so restoring it
        // cannot trigger a request from that listener.
        if (open == 1) {
            sbNotifySetting.setToggleOn();
        } else {
            sbNotifySetting.setToggleOff();
        }

        sbNotifySetting.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    open = 1;
                } else {
                    open = 0;
                }
                // Every flip sends a request at once with the new open value.
                settingDetailRemind();
            }
        });

        //删除
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the delete confirmation while leaving this bottom sheet open, unlike the
                // edit and pay-all actions, which dismiss it.
                showDialogDelete();
            }
        });
        //修改标题
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // title holds the first period's bill title from the latest load.
                editTitle(title);
                dialog.dismiss();
            }
        });
        //全部标记
        tvPayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogForPaymentAll();
                dialog.dismiss();
            }
        });
        //取消按钮
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    EditTitleDialog editTitleDialog;

    /**
     * An empty entry only shows a toast and keeps the dialog open; a non-empty title is sent and
     * the dialog is closed.
     */
    public void editTitle(String title) {
        editTitleDialog = EditTitleDialog.newInstance(title, new EditTitleDialog.OnVerifyListener() {
            @Override
            public void onOkClick(String text) {
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShort(mContext, "\u8bf7\u8f93\u5165\u8d26\u5355\u540d\u79f0");
                    return;
                }

                updateBillTitle(text);
                editTitleDialog.dismiss();
            }
        });
        // The fragment tag is shared with the partial-payment dialog in onPaymentPart.
        editTitleDialog.show(getSupportFragmentManager(), "captcha");
    }

    /**
     * The first button only closes the dialog; the second deletes the whole bill by billId.
     */
    public void showDialogDelete(){
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#ffffff"))//
                .cornerRadius(5)//
                .content("\u786e\u5b9a\u5220\u9664\u8d26\u5355\u5417\uff1f")//
                .btnNum(2)
                .btnText("\u53d6\u6d88", "\u786e\u5b9a")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#0077fe"))
                .dividerColor(Color.parseColor("#dcdce4"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33333d"), Color.parseColor("#33333d"))
                .widthScale(0.85f)
                .show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        deleteBills(billId);
                        dialog.dismiss();
                    }
                });
    }




    /**
     * 全部标记
     */
    public void showDialogForPaymentAll() {
        // The second button marks every period of the bill as paid through paymentBillsAll.
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#ffffff"))//
                .cornerRadius(5)//
                .content("\u786e\u5b9a\u6807\u8bb0\u5168\u90e8\u5df2\u8fd8\u5417\uff1f")//
                .btnNum(2)
                .btnText("\u53d6\u6d88", "\u786e\u5b9a")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#0077fe"))
                .dividerColor(Color.parseColor("#dcdce4"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33333d"), Color.parseColor("#33333d"))
                .widthScale(0.85f)
                .show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        paymentBillsAll();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 标记当前期数已还或未还
     */
    @OnClick(R.id.tv_payment_all)
    void onPaymentAll() {
        // Statuses -1 and 3 show a notice and stop, so only statuses 0, 1 and 2 reach the
        // confirmation.
        if (status == -1){
            showDialog("\u8d26\u5355\u672a\u51fa\u8d26\uff0c\u6682\u4e0d\u80fd\u8fdb\u884c\u6b64\u64cd\u4f5c");
            return;
        }else if (status == 3){
            showDialog("\u8d26\u5355\u5df2\u8fd8\u6b3e\uff0c\u6682\u4e0d\u80fd\u8fdb\u884c\u6b64\u64cd\u4f5c");
            return;
        }
        // This local content shadows the field: it becomes the dialog message, while the confirm
        // button below uses this.content, the label chosen by remark.
        String content = "";
        if (status == 0) {
            content = "\u786e\u5b9a\u8fd8\u6b3e";
        } else if (status == 1) {
            content = "\u786e\u5b9a\u672a\u8fd8";
        } else if (status == 2) {
            content = "\u786e\u5b9a\u8fd8\u6b3e";
        }

        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#ffffff"))//
                .cornerRadius(5)//
                .content(content)//
                .btnNum(2)
                .btnText("\u53d6\u6d88", this.content)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#0077fe"))
                .dividerColor(Color.parseColor("#dcdce4"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33333d"), Color.parseColor("#ff2814"))
                .widthScale(0.85f)
                .show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // status is read again at click time. Status 1 reverts the period through
                        // paymentUnBills; 0 and 2 call paymentBills(0), which sends no balance
                        // field.
                        if (status == 1) {
                            paymentUnBills();
                        } else if (status == 0 || status == 2) {
                            paymentBills(0);
                        }
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Single-button notice that only closes itself.
     */
    public void showDialog(String content){
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#ffffff"))//
                .cornerRadius(5)//
                .content(content)//
                .btnNum(1)
                .btnText("\u786e\u5b9a")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#0077fe"))
                .dividerColor(Color.parseColor("#dcdce4"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33333d"), Color.parseColor("#ff2814"))
                .widthScale(0.85f)
                .show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 标记还部分
     */
    @OnClick(R.id.tv_payment_part)
    void onPaymentPart() {
        // Type "1" bills open their url in a web view instead of recording a manual partial
        // payment.
        if ("1".equals(type)){
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url",url);
            startActivity(intent);
        }else{
            dialog = PaymentPartMoneyDialog.newInstance(new PaymentPartMoneyDialog.OnVerifyListener() {
                @Override
                public void onOkClick(String deposit) {
                    // Validation order is empty text, then zero, then more than the period
                    // balance. With money 500, "0" and "600" are both rejected, "500" passes
                    // because only larger amounts fail, and "200" calls paymentBills(200).
                    if (TextUtils.isEmpty(deposit)) {
                        ToastUtils.showShort(mContext, "\u8bf7\u8f93\u5165\u8fd8\u6b3e\u91d1\u989d");
                        return;
                    }
                    double amount = Double.parseDouble(deposit);
                    if (0 == amount) {
                        ToastUtils.showShort(mContext, "\u8bf7\u8f93\u5165\u8fd8\u6b3e\u91d1\u989d");
                        return;
                    }
                    if (money < amount){
                        ToastUtils.showShort(mContext, "\u8bf7\u8f93\u5165\u8fd8\u6b3e\u8303\u56f4\u5185\u91d1\u989d");
                        return;
                    }
                    paymentBills(amount);
                    // Reached only on the valid path, so a rejected entry leaves the dialog open
                    // for correction.
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), "captcha");
        }

    }

    //========HTTP网络请求===========
    public void getBillDetails(){
        // Loads the bill and its periods and rebuilds both views. It runs on start and again after
        // each successful title change, period payment or unpayment.
        JSONObject object = new JSONObject();
        try {
            object.put("bill_id", billId);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().getBillDetails(body).enqueue(new Callback<HttpRespond<BillDetailBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<BillDetailBean>> call, Response<HttpRespond<BillDetailBean>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                // Code 1 marks success; other codes leave the views as they were.
                if (response.body().code == 1) {
                    // The list is cleared and refilled rather than replaced, keeping the instance
                    // that both adapters hold.
                    billDataBeans.clear();
                    billDataBeans.addAll(response.body().data.getBillData());
                    billDetailAdapter.setData(billDataBeans);

                    // A new transformer and pager adapter assignment on each load reset the card
                    // pages to the fresh data; setOffscreenPageLimit(1) keeps one page on each
                    // side alive.
                    mCardShadowTransformer = new ShadowTransformer(mCard, billDetailAdapter);
                    mCardShadowTransformer.enableScaling(true);
                    mCard.setAdapter(billDetailAdapter);
                    mCard.setPageTransformer(false, mCardShadowTransformer);
                    mCard.setOffscreenPageLimit(1);

                    title = billDataBeans.get(0).getBill_title();

                    billDetailAdapter.notifyDataSetChanged();

                    if (billDataBeans != null) {
                        // Each pass refills the shared payment log list from one period and
                        // notifies the periods adapter, ending with the logs of the last period.
                        for (int i = 0; i < billDataBeans.size(); i++) {

                            BillDetailBean.BillDataBean rowBean = billDataBeans.get(i);

                            paymentLogBeans.clear();
                            paymentLogBeans.addAll(rowBean.getPayment_log());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    // Only the first load takes type, url, the reminder flag and the starting
                    // index from the server, and sets the partial-payment button label from type.
                    if (isFirst) {
                        billDataId = billDataBeans.get(0).getBill_data_id();
                        status = billDataBeans.get(0).getBill_status();
                        money = Double.parseDouble(StringUtil.removeNull(billDataBeans.get(0).getNewbalance()));
                        type = StringUtil.removeNull(billDataBeans.get(0).getType());
                        url = StringUtil.removeNull(billDataBeans.get(0).getUrl());
                        if ("1".equals(type)){
                            tvPaymentPart.setText("\u540c\u6b65\u6570\u636e");
                        }else{
                            tvPaymentPart.setText("\u6807\u8bb0\u8fd8\u90e8\u5206");
                        }

                        // The reminder flag and the starting period index come from the bill
                        // section of the response, not from a period.
                        open = response.body().data.getBills().getOpen_warn();
                        current = response.body().data.getBills().getCurrent();

                        isFirst = false;
                    }

                    // On reloads current is the index the user last selected, so the view stays on
                    // that period while the fields pick up fresh values; for example, marking
                    // period 2 paid reloads and calls setCurrent(2), and remark relabels the
                    // button.
                    setCurrent(current);

                }
            }

            @Override
            public void onFailure(Call<HttpRespond<BillDetailBean>> call, Throwable t) {

            }
        });
    }


    /**
     * The parameter shadows the field; the caller passes the field value.
     */
    public void deleteBills(int billId) {
        JSONObject object = new JSONObject();
        try {
            object.put("bill_id", billId);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().deleteBills(body).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                if (response.body() == null) {
                    return;
                }
                ToastUtils.showShort(mContext, response.body().msg);
                int code = response.body().code;

                if (code == 1) {
                    // Stores a delete flag of 1 in HawkSave before returning to MainActivity and
                    // closing this screen.
                    HawkSave.getInstance().saveDeleteValue(1);
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {

            }
        });
    }

    /**
     * Reverts the selected period, identified by billDataId, and reloads on success.
     */
    public void paymentUnBills() {
        JSONObject object = new JSONObject();
        try {
            object.put("bill_data_id", billDataId);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().paymentUnBills(body).enqueue(new Callback<HttpRespond<BillUnPayment>>() {
            @Override
            public void onResponse(Call<HttpRespond<BillUnPayment>> call, Response<HttpRespond<BillUnPayment>> response) {
                if (response.body() == null) {
                    return;
                }
                ToastUtils.showShort(mContext, response.body().msg);
                int code = response.body().code;
                if (code == 1) {
                    getBillDetails();
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<BillUnPayment>> call, Throwable t) {

            }
        });
    }

    /**
     * Pays the selected period. A positive amount adds a balance field for a partial payment,
     * while 0 or less sends the request without it, as onPaymentAll does with 0.
     */
    public void paymentBills(double money) {
        JSONObject object = new JSONObject();
        try {
            object.put("bill_data_id", billDataId);
            object.put("token", token);
            if (money > 0){
                object.put("balance", money);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().paymentBills(body).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                if (response.body() == null) {
                    return;
                }
                ToastUtils.showShort(mContext, response.body().msg);
                int code = response.body().code;
                if (code == 1) {
                    getBillDetails();

                }
            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {

            }
        });
    }

    /**
     * Acts on the whole bill by billId rather than on one period; on success it returns to
     * MainActivity and finishes.
     */
    public void paymentBillsAll(){
        JSONObject object = new JSONObject();
        try {
            object.put("bill_id", billId);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().billAllPayment(body).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                if (response.body() == null) {
                    return;
                }
                ToastUtils.showShort(mContext, response.body().msg);
                int code = response.body().code;

                if (code == 1) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {

            }
        });
    }

    /**
     * On success the reload sets the title field again from the first period, so the edit dialog
     * later shows the saved name.
     */
    public void updateBillTitle(String title) {
        JSONObject object = new JSONObject();
        try {
            object.put("bill_id", billId);
            object.put("token", token);
            object.put("bill_title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().updateBillTitle(body).enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                if (response.body() == null) {
                    return;
                }
                ToastUtils.showShort(mContext, response.body().msg);
                int code = response.body().code;

                if (code == 1){
                    getBillDetails();
                }
            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {

            }
        });
    }

}

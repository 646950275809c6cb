/*
 * Shows one bill's periods as a swipeable card pager and a vertical list that stay in step.
 * getBillDetails fills the billDataBeans list that both adapters read, then setCurrent picks one
 * period and copies its balance, id and status into fields that the action handlers use. The
 * action sheet and buttons post JSON requests that carry the token: mark paid or unpaid, pay part,
 * pay all, delete, rename and the reminder switch. Most requests reload the details on success,
 * while delete and pay-all return to MainActivity. The isFirst flag limits reading the server's
 * selected index, type, url and reminder state to the first load.
 */
package com.jallarel.recordloan.activity.bill;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.MainActivity;
import com.jallarel.recordloan.activity.WebViewActivity;
import com.jallarel.recordloan.adapter.bill.BillCardAdapter;
import com.jallarel.recordloan.adapter.bill.BillItemPeriodsAdapter;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.dialog.EditTitleDialog;
import com.jallarel.recordloan.dialog.PaymentPartMoneyDialog;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.bill.BillDetailBean;
import com.jallarel.recordloan.module.bill.BillUnPayment;
import com.jallarel.recordloan.test.ShadowTransformer;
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
 * 账单详情
 */
public class BillDetailActivity extends BaseActivity {
    private static final String TAG = "BillDetailActivity";

    @BindView(R.id.card_viewpager)
    ViewPager cardViewPager;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_payment_all)
    TextView tvPaymentAll;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_payment_part)
    TextView tvPaymentPart;


    /**
     * Kept as a field so the confirm callback can dismiss the dialog after it sends the new title.
     */
    EditTitleDialog editTitleDialog;
    /**
     * Kept as a field so the amount callback can dismiss the dialog after a valid amount has been
     * sent.
     */
    PaymentPartMoneyDialog dialog;
    /**
     * Outstanding balance of the selected period, parsed from getNewbalance. onPaymentPart uses it
     * as the upper limit for a partial amount.
     */
    private double money;
    /**
     * Read from the "bill_id" intent extra, which defaults to 0. It identifies the whole bill in
     * the detail, delete, pay-all, rename and reminder requests.
     */
    private int billId;
    /**
     * Id of the selected period. paymentBills and paymentUnBills send it as "bill_data_id".
     */
    private int billDataId;
    /**
     * Status of the selected period. remark turns it into the button label, and onPaymentAll turns
     * it into a request. Values -1 and 3 block that button's action.
     */
    private int status;
    private String token;
    /**
     * Title of the first period. It pre-fills the rename dialog.
     */
    private String title;
    /**
     * Reminder switch state, 1 for on and 0 for off. It comes from the server on the first load,
     * is changed by the switch in the action sheet, and is sent by settingDetailRemind.
     */
    private int open = 0;
    /**
     * Index of the selected period. It starts from the server's value and then follows pager and
     * list selection, and it is applied again after every reload.
     */
    private int current;
    /**
     * True until the first successful detail response, so later reloads keep the user's selection
     * and the reminder state instead of taking the server's.
     */
    private boolean isFirst = true;
    /**
     * Shared label: remark writes it to the bottom button, and onPaymentAll reuses it as the
     * confirm button text.
     */
    private String content = "标记已还";
    private BillCardAdapter mCardAdapter;
    private BillItemPeriodsAdapter mBillDetailPeriodsAdapter;
    /**
     * One list shared by both adapters. Reloads refill it with clear and addAll rather than
     * replacing it, then notify both adapters.
     */
    private List<BillDetailBean.BillDataBean> billDataBeans = new ArrayList<>();
    /**
     * Type of the first period. "1" turns the part-payment button into a link to url and keeps the
     * ll_is_show row hidden in the action sheet.
     */
    private String type;
    private String url;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void initView() {

        // The right icon opens the action sheet through onDelete.
        ivRight.setVisibility(View.VISIBLE);
    }

    /**
     * billId and token must be set and both adapters created before getBillDetails runs, because
     * its callback uses all of them.
     */
    @Override
    protected void initData() {
        mTitle.setText("账单详情");
        billId = getIntent().getIntExtra("bill_id", 0);
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        // A margin of 10 pixels between cards, and three pages kept alive on each side so the
        // shadow transform has neighbours to draw.
        cardViewPager.setPageMargin(10);
        cardViewPager.setOffscreenPageLimit(3);
        cardViewPager.setPageTransformer(false, new ShadowTransformer());
        mCardAdapter = new BillCardAdapter(billDataBeans);
        cardViewPager.setAdapter(mCardAdapter);
        cardViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // A swipe highlights the matching list row and then moves the selection. This listener
            // reads mBillDetailPeriodsAdapter, which is assigned just below, before any page can
            // be selected.
            @Override
            public void onPageSelected(int i) {
                mBillDetailPeriodsAdapter.setPosition(i);
                setCurrent(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tapping a list row scrolls the pager with animation and selects that period; setCurrent
        // then asks the pager for the same position again.
        mBillDetailPeriodsAdapter = new BillItemPeriodsAdapter(this, billDataBeans, position -> {
            cardViewPager.setCurrentItem(position, true);
            setCurrent(position);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mBillDetailPeriodsAdapter);
        getBillDetails();
    }



    /**
     * position must be a valid index, and newbalance must parse as a double. For example, a period
     * with newbalance "350.00" and status 1 gives money 350.0 and the label for status 1.
     */
    public void setCurrent(int position) {
        this.current = position;
        money = Double.parseDouble(billDataBeans.get(position).getNewbalance());
        billDataId = billDataBeans.get(position).getBill_data_id();
        status = billDataBeans.get(position).getBill_status();
        remark(status);
        cardViewPager.setCurrentItem(position, true);
    }

    /**
     * Statuses -1, 0 and 2 get one label and 1 and 3 get the other. Any other value keeps the
     * previous label but still writes it to the button.
     */
    public void remark(int status) {
        switch (status) {
            case -1:
                content = "标记已还";
                break;
            case 0:
                content = "标记已还";
                break;
            case 1:
                content = "标记未还";
                break;
            case 2:
                content = "标记已还";
                break;
            case 3:
                content = "标记未还";
                break;
        }
        tvPaymentAll.setText(content);
    }

    /**
     * Builds a new bottom sheet on every tap. It holds the reminder switch, rename, mark-all-paid
     * and delete, with its own tv_payment_all that hides the field of the same name.
     */
    @OnClick({R.id.iv_right})
    void onDelete() {
        final Dialog dialog = new Dialog(this, R.style.BottomDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bill_detail, null);
        SwitchButton sb_notify_setting = view.findViewById(R.id.sb_notify_setting);
        TextView tvPaymentAll = view.findViewById(R.id.tv_payment_all);
        TextView tvDate = view.findViewById(R.id.tv_date);
        TextView tvEdit = view.findViewById(R.id.tv_edit);
        TextView tvDelete = view.findViewById(R.id.tv_delete);
        TextView tvCancel = view.findViewById(R.id.tv_cancle);
        LinearLayout llIsShow = view.findViewById(R.id.ll_is_show);
        // The row is visible for any type other than "1", including null.
        if (!"1".equals(type)) {
            llIsShow.setVisibility(View.VISIBLE);
        }
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is 95% of the screen, so 1080 pixels gives 1026. With bottom gravity, y lifts
            // the sheet 20 pixels off the edge.
            lp.width = (int) (AppUtility.getScreenWidth(this) * 0.95);
            lp.y = 20;
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
        // days indexes R.array.date and must lie within it. Index 0 is shown without the extra
        // leading character that the other entries get.
        if (HawkSave.getInstance().getUserInfo().bill_warn_setting != null) {
            int autoremind = HawkSave.getInstance().getUserInfo().bill_warn_setting.days;
            String[] stringArray = getResources().getStringArray(R.array.date);
            if (autoremind == 0) {
                tvDate.setText(stringArray[autoremind] + "提醒你还款");
            } else {
                tvDate.setText("提" + stringArray[autoremind] + "提醒你还款");
            }
        }
        // No toggle listener is attached yet at this point, so setting the initial state cannot
        // send a request.
        if (open == 1) {
            sb_notify_setting.setToggleOn();
        } else {
            sb_notify_setting.setToggleOff();
        }
        // Each toggle stores the new state in open and sends it at once, and the sheet stays open.
        sb_notify_setting.setOnToggleChanged(on -> {
            if (on) {
                open = 1;
            } else {
                open = 0;
            }
            settingDetailRemind();
        });
        // The delete confirmation opens on top of the sheet without dismissing it.
        tvDelete.setOnClickListener(view1 -> showDialogDelete());
        tvEdit.setOnClickListener(view12 -> {
            editTitle(title);
            dialog.dismiss();
        });
        tvPaymentAll.setOnClickListener(view13 -> {
            showDialogForPaymentAll();
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(view14 -> dialog.cancel());
    }


    /**
     * An empty title shows a toast and leaves the dialog open. Otherwise the update is sent and
     * the dialog closes before the response arrives.
     */
    public void editTitle(String string) {
        editTitleDialog = EditTitleDialog.newInstance(string, str -> {
            if (TextUtils.isEmpty(str)) {
                ToastUtils.showShort(BillDetailActivity.this, "请输入账单名称");
                return;
            }

            updateBillTitle(str);
            editTitleDialog.dismiss();
        });
        editTitleDialog.show(getSupportFragmentManager(), "captcha");
    }

    /**
     * Asks for confirmation, then deletes the whole bill by billId.
     */
    public void showDialogDelete() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content("确定删除账单吗？")
                .btnNum(2)
                .btnText("取消", "确定")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#0077fe"))
                .dividerColor(Color.parseColor("#dcdce4"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33333d"), Color.parseColor("#33333d"))
                .widthScale(0.85f)
                .show();

        dialog.setCanceledOnTouchOutside(true);
        // Listeners follow button order: the left cancel button only dismisses, and the right
        // button confirms.
        dialog.setOnBtnClickL(dialog::dismiss,
                () -> {
                    deleteBills(billId);
                    dialog.dismiss();
                });
    }


    /**
     * Asks for confirmation, then marks every period of the bill as paid through paymentBillsAll.
     */
    public void showDialogForPaymentAll() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content("确定标记全部已还吗？")
                .btnNum(2)
                .btnText("取消", "确定")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#0077fe"))
                .dividerColor(Color.parseColor("#dcdce4"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33333d"), Color.parseColor("#33333d"))
                .widthScale(0.85f)
                .show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnBtnClickL(dialog::dismiss,
                () -> {
                    paymentBillsAll();
                    dialog.dismiss();
                });
    }

    /**
     * Works on the selected period only. -1 and 3 show an information dialog and stop. Status 1
     * offers to revert to unpaid, and 0 or 2 offer a full payment.
     */
    @OnClick({R.id.tv_payment_all})
    void onPaymentAll() {
        String message = "";

        if (status == -1) {
            showDialog("账单未出账，暂不能进行此操作");
            return;
        }
        if (status == 3) {
            showDialog("账单已还款，暂不能进行此操作");
            return;
        }
        switch (status) {
            case 0:
                message = "确定还款";
                break;
            case 1:
                message = "确定未还";
                break;
            case 2:
                message = "确定还款";
                break;
        }


        // Any other status leaves message empty, but the dialog still opens with content as the
        // confirm text.
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content(message)
                .btnNum(2)
                .btnText("取消", content)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#0077fe"))
                .dividerColor(Color.parseColor("#dcdce4"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33333d"), Color.parseColor("#ff2814"))
                .widthScale(0.85f)
                .show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnBtnClickL(dialog::dismiss,
                () -> {
                    // Reads status when the button is clicked. paymentBills(0) leaves out the
                    // balance field and so requests payment of the whole period.
                    if (status == 1) {
                        paymentUnBills();
                    } else if (status == 0 || status == 2) {
                        paymentBills(0);
                    }
                    dialog.dismiss();
                });
    }

    /**
     * A single-button notice whose only action is to dismiss.
     */
    public void showDialog(final String string) {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content(string)
                .btnNum(1)
                .btnText("确定")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#0077fe"))
                .dividerColor(Color.parseColor("#dcdce4"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33333d"), Color.parseColor("#ff2814"))
                .widthScale(0.85f)
                .show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnBtnClickL(dialog::dismiss);
    }

    /**
     * For type "1" the button opens url in WebViewActivity. Otherwise it asks for an amount,
     * rejecting empty input, zero or more than money. With money 500, an input of 600 is rejected
     * and 200 sends paymentBills(200.0).
     */
    @OnClick({R.id.tv_payment_part})
    void onPaymentPart() {
        if ("1".equals(type)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);

        } else {
            dialog = PaymentPartMoneyDialog.newInstance(str -> {
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.showShort(BillDetailActivity.this, "请输入还款金额");
                    return;
                }
                double balance = Double.parseDouble(str);
                if (0 == balance) {
                    ToastUtils.showShort(BillDetailActivity.this, "请输入还款金额");
                    return;
                }
                if (money < balance) {
                    ToastUtils.showShort(BillDetailActivity.this, "请输入还款范围内金额");
                    return;
                }
                paymentBills(balance);
                dialog.dismiss();
            });
            dialog.show(getSupportFragmentManager(), "captcha");
        }

    }


    /**
     * Posts bill_id and token. Only code 1 changes anything; a null body, any other code or a
     * network failure leaves the screen as it is.
     */
    public void getBillDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bill_id", billId);
            jsonObject.put("token", token);

        } catch (JSONException e) {

            e.printStackTrace();
        }
        // With no charset in the media type, OkHttp encodes the string as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<HttpRespond<BillDetailBean>> call = ApiModule.getInstance().getService().getBillDetails(requestBody);

        call.enqueue(new Callback<HttpRespond<BillDetailBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<BillDetailBean>> call, Response<HttpRespond<BillDetailBean>> response) {
                if (response == null) {
                    return;
                }
                HttpRespond respond = response.body();
                if (respond == null) {
                    return;
                }
                if (respond.code == 1) {
                    // Replaces the periods in place so both adapters see the new data before they
                    // are notified.
                    billDataBeans.clear();
                    billDataBeans.addAll(((BillDetailBean) respond.data).getBillData());

                    mCardAdapter.notifyDataSetChanged();
                    mBillDetailPeriodsAdapter.notifyDataSetChanged();
                    // The first period supplies the bill title for the rename dialog.
                    title = billDataBeans.get(0).getBill_title();

                    mCardAdapter.notifyDataSetChanged();
                    // Only the first load takes the server's selected index, type, url and
                    // reminder state. Later reloads keep the period the user picked.
                    if (isFirst) {
                        billDataId = billDataBeans.get(0).getBill_data_id();
                        status = billDataBeans.get(0).getBill_status();
                        // removeNull is applied before parsing the first period's balance.
                        money = Double.parseDouble(StringUtil.removeNull(billDataBeans.get(0).getNewbalance()));
                        type = StringUtil.removeNull(billDataBeans.get(0).getType());
                        url = StringUtil.removeNull(billDataBeans.get(0).getUrl());
                        // Sets the part-payment button label once, to match the branch that
                        // onPaymentPart will take.
                        tvPaymentPart.setText("1".equals(type) ? "同步数据" : "标记还部分");
                        open = ((BillDetailBean) respond.data).getBills().getOpen_warn();
                        current = ((BillDetailBean) respond.data).getBills().getCurrent();
                        isFirst = false;
                    }
                    // Runs after every successful load, so money, status and the button label
                    // reflect the latest data for the selected period.
                    setCurrent(current);

                }

            }

            @Override
            public void onFailure(Call<HttpRespond<BillDetailBean>> call, Throwable t) {

            }
        });

    }

    /**
     * Shows the server message whatever the code. On success it stores the delete flag through
     * HawkSave, opens MainActivity and closes this screen.
     */
    public void deleteBills(int billId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bill_id", billId);
            jsonObject.put("token", token);

        } catch (JSONException e) {

            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<HttpRespond> call = ApiModule.getInstance().getService().deleteBills(requestBody);

        call.enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                if (response == null) {
                    return;
                }
                HttpRespond respond = response.body();
                if (respond == null) {
                    return;
                }
                ToastUtils.showShort(BillDetailActivity.this, respond.msg);
                if (respond.code == 1) {
                    HawkSave.getInstance().saveDeleteValue(1);
                    startActivity(new Intent(BillDetailActivity.this, MainActivity.class));
                    finish();
                }

            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {

            }
        });

    }

    /**
     * Reverts the selected period to unpaid, shows the server message, and reloads the details on
     * success so the status and label update.
     */
    public void paymentUnBills() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bill_data_id", billDataId);
            jsonObject.put("token", token);

        } catch (JSONException e) {

            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<HttpRespond<BillUnPayment>> call = ApiModule.getInstance().getService().paymentUnBills(requestBody);

        call.enqueue(new Callback<HttpRespond<BillUnPayment>>() {
            @Override
            public void onResponse(Call<HttpRespond<BillUnPayment>> call, Response<HttpRespond<BillUnPayment>> response) {
                if (response == null) {
                    return;
                }
                HttpRespond respond = response.body();
                if (respond == null) {
                    return;
                }
                ToastUtils.showShort(BillDetailActivity.this, respond.msg);
                if (respond.code == 1) {
                    getBillDetails();
                }

            }

            @Override
            public void onFailure(Call<HttpRespond<BillUnPayment>> call, Throwable t) {

            }
        });

    }

    /**
     * The balance field is sent only when balance is above 0. Zero therefore sends only the period
     * id and the token.
     */
    public void paymentBills(double balance) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bill_data_id", billDataId);
            jsonObject.put("token", token);
            if (balance > 0) {
                jsonObject.put("balance", balance);
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<HttpRespond> call = ApiModule.getInstance().getService().paymentBills(requestBody);

        call.enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                if (response == null) {
                    return;
                }
                HttpRespond respond = response.body();
                if (respond == null) {
                    return;
                }
                ToastUtils.showShort(BillDetailActivity.this, respond.msg);
                // A reload on success refreshes the balance and status of the period that was
                // paid.
                if (respond.code == 1) {
                    getBillDetails();
                }

            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {

            }
        });

    }

    /**
     * Pays the whole bill by billId. On success it returns to MainActivity without setting the
     * delete flag that deleteBills stores.
     */
    public void paymentBillsAll() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bill_id", billId);
            jsonObject.put("token", token);

        } catch (JSONException e) {

            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<HttpRespond> call = ApiModule.getInstance().getService().billAllPayment(requestBody);

        call.enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                if (response == null) {
                    return;
                }
                HttpRespond respond = response.body();
                if (respond == null) {
                    return;
                }
                ToastUtils.showShort(BillDetailActivity.this, respond.msg);
                if (respond.code == 1) {
                    startActivity(new Intent(BillDetailActivity.this, MainActivity.class));
                    finish();
                }

            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {

            }
        });

    }

    /**
     * Sends the new title for the whole bill. A reload on success refreshes title and the cards.
     */
    public void updateBillTitle(String billTitle) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bill_id", billId);
            jsonObject.put("token", token);
            jsonObject.put("bill_title", billTitle);

        } catch (JSONException e) {

            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<HttpRespond> call = ApiModule.getInstance().getService().updateBillTitle(requestBody);

        call.enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                if (response == null) {
                    return;
                }
                HttpRespond respond = response.body();
                if (respond == null) {
                    return;
                }
                ToastUtils.showShort(BillDetailActivity.this, respond.msg);
                if (respond.code == 1) {
                    getBillDetails();
                }

            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {

            }
        });

    }

    /**
     * Sends the current open value for the bill. Both callbacks are empty, so the switch and open
     * keep the new value whatever the server answers.
     */
    public void settingDetailRemind() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("bill_id", billId);
            jsonObject.put("open", open);

        } catch (JSONException e) {

            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Call<HttpRespond> call = ApiModule.getInstance().getService().settingDetailRemind(requestBody);

        call.enqueue(new Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {

            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {

            }
        });

    }
}

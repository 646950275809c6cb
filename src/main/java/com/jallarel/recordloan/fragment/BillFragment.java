/*
 * Shows the signed-in user's current bills in a list, under a header with the amount due, the bill
 * count and a message icon. The data comes from a JSON POST that carries the stored token.
 * initData builds the adapter over the shared bills list and loads once. onResume and pull to
 * refresh load again, but only while a token is present. Without a token, refresh is off and every
 * shortcut opens the password login screen instead. A long press asks for confirmation and then
 * deletes the bill on the server. After a successful delete, the list is reloaded, the host
 * activity is told through OnUpdateListener, and a delete flag is saved in HawkSave.
 */
package com.jallarel.recordloan.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.bill.BankCardActivity;
import com.jallarel.recordloan.activity.bill.BillDetailActivity;
import com.jallarel.recordloan.activity.bill.ImportBillActivity;
import com.jallarel.recordloan.activity.bill.LiftBillActivity;
import com.jallarel.recordloan.activity.bill.P2pPlatformActivity;
import com.jallarel.recordloan.activity.login.LoginForPwdActivity;
import com.jallarel.recordloan.activity.message.MessageListActivity;
import com.jallarel.recordloan.adapter.bill.BillAdapter;
import com.jallarel.recordloan.base.BaseLazyLoadFragment;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.listener.OnItemLongClick;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.bill.BillsBean;
import com.jallarel.recordloan.module.bill.CurrentBillsBean;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.jallarel.recordloan.widget.NumberRollingView;
import com.flyco.dialog.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class BillFragment extends BaseLazyLoadFragment implements OnItemClickListener, OnItemLongClick {

    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_bill_bottom)
    LinearLayout mBillBottom;
    @BindView(R.id.tv_import)
    TextView mImport;
    @BindView(R.id.tv_total_money)
    NumberRollingView tvTotalMoney;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_message)
    ImageView ivMessage;


    /**
     * The same list instance goes to the adapter. Each successful load clears and refills it in
     * place and then notifies the adapter, so item positions in the click handlers index this
     * list.
     */
    private List<BillsBean> bills = new ArrayList<>();
    private BillAdapter mAdapter;
    /**
     * The host activity, cast in onAttach. It gets setCode(1) after each successful delete.
     */
    private OnUpdateListener mCallback;
    /**
     * The last total_balance string that came from the server, passed as is to the rolling number
     * view.
     */
    private String totalMoney;

    /**
     * The session token, read once in initData after StringUtil.removeNull. An empty value stands
     * for "not logged in", and every load, refresh and shortcut below checks it with
     * TextUtils.isEmpty.
     */
    private String token;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement OnUpdateListener. The
        // ClassCastException is rethrown with the context's description.
        try {
            mCallback = (OnUpdateListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill, container, false);
        // Fills the @BindView fields and wires the @OnClick methods through
        // BillFragment_ViewBinding, so the views exist before initView and initData use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads again each time the fragment resumes, for example after coming back from an
        // activity started here. It uses the token value read in initData.
        if (!TextUtils.isEmpty(token)) {
            getCurrentBills();
        }
    }

    @Override
    protected void initData() {
        mTitle.setText("账单");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new BillAdapter(getActivity(), bills);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // With no token, the first load is skipped and swipe refresh is turned off.
        if (!TextUtils.isEmpty(token)) {
            getCurrentBills();
        } else {
            mRefreshLayout.setEnabled(false);
        }
        // The listener is set in both cases. If a refresh starts with no token, the spinner is
        // simply stopped, so it never stays on screen.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (TextUtils.isEmpty(token)) {
                mRefreshLayout.setRefreshing(false);
            } else if (!TextUtils.isEmpty(token)) {
                getCurrentBills();
            }
        });
    }

    /**
     * Posts client, ver and token as JSON. Retrofit's enqueue delivers the callbacks on the
     * Android main thread, so the views can be updated directly.
     */
    private void getCurrentBills() {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("ver", "1.0.0");
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().getCurrentBills1(body).enqueue(new retrofit2.Callback<HttpRespond<CurrentBillsBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<CurrentBillsBean>> call, Response<HttpRespond<CurrentBillsBean>> response) {
                // Any answer ends a pull to refresh. Only code 1 with non-null data updates the
                // screen. Other codes and onFailure leave the list and header as they were.
                mRefreshLayout.setRefreshing(false);
                if (response != null && response.body() != null && response.body().code == 1) {
                    if (response.body().data != null) {
                        // The list is replaced, not added to, so a reload never shows a bill
                        // twice.
                        bills.clear();
                        bills.addAll(response.body().data.bills);
                        mAdapter.notifyDataSetChanged();
                        totalMoney = response.body().data.billHeadBean.getTotal_balance();
                        tvTotalMoney.setUseCommaFormat(false);
                        tvTotalMoney.setRunWhenChange(false);
                        tvTotalMoney.setContent(totalMoney);
                        // For example, a count of "3" gives the header text 近30天应还（元）  共3笔.
                        String count = StringUtil.removeNull(response.body().data.billHeadBean.getCount());
                        tvCount.setText("近30天应还（元）  共" + count + "笔");
                        // The unread icon shows while the message count is not zero.
                        if (response.body().data.billHeadBean.getMessages() != 0) {
                            ivMessage.setImageResource(R.mipmap.icon_unread_message);
                        } else {
                            ivMessage.setImageResource(android.R.drawable.ic_dialog_email);
                        }
                        // An empty result hides the list and shows the bottom import panel
                        // instead. Any bills bring the list back.
                        if (bills.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mBillBottom.setVisibility(View.GONE);
                        } else {
                            mBillBottom.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<CurrentBillsBean>> call, Throwable t) {
                mRefreshLayout.setRefreshing(false);
                // The fragment may already be detached when the failure arrives. In that case no
                // toast is shown, because it has no activity.
                if (getActivity() != null) {
                    ToastUtils.showShort(getActivity(), t.getMessage());
                }
            }
        });
    }

    /**
     * Left empty; loading happens in initData and onResume.
     */
    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onItemClick(View v, int position) {
        // Opens BillDetailActivity and passes the tapped bill's id as the int extra "bill_id".
        int bill_id = bills.get(position).bill_id;
        Intent intent = new Intent(getActivity(), BillDetailActivity.class);
        intent.putExtra("bill_id", bill_id);
        startActivity(intent);
    }

    /**
     * The bank card icon opens ImportBillActivity, while tv_import below opens BankCardActivity.
     * Each shortcut first sends a user without a token to LoginForPwdActivity.
     */
    @OnClick(R.id.iv_bank_card)
    void gotoImportBill() {
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getActivity(), LoginForPwdActivity.class));
        } else {
            startActivity(new Intent(getActivity(), ImportBillActivity.class));
        }
    }

    @OnClick(R.id.tv_import)
    void gotoCard() {
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getActivity(), LoginForPwdActivity.class));
        } else {
            startActivity(new Intent(getActivity(), BankCardActivity.class));
        }
    }

    @OnClick(R.id.iv_p2p_bill)
    void gotoP2pBill() {
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getActivity(), LoginForPwdActivity.class));
        } else {
            startActivity(new Intent(getActivity(), P2pPlatformActivity.class));
        }
    }

    @OnClick(R.id.iv_lift_bill)
    void gotoLiftBill() {
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getActivity(), LoginForPwdActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LiftBillActivity.class));
        }
    }

    @OnClick(R.id.iv_message)
    void gotoMessage() {
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getActivity(), LoginForPwdActivity.class));
        } else {
            startActivity(new Intent(getActivity(), MessageListActivity.class));
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {
        // The id is captured before the dialog opens. The delete therefore targets the pressed
        // bill even if a reload changes the list while the dialog is showing.
        int bill_id = bills.get(position).bill_id;
        final NormalDialog dialog = new NormalDialog(getActivity());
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
        // The buttons are in btnText order. 取消 only dismisses, while 确定 sends the delete and then
        // dismisses.
        dialog.setOnBtnClickL(
                dialog::dismiss,
                () -> {
                    deleteBills(bill_id);
                    dialog.dismiss();
                }
        );
    }

    /**
     * Must be implemented by the host activity. BillFragment calls setCode(1) on it after each
     * successful delete.
     */
    public interface OnUpdateListener {
        public void setCode(int code);
    }

    /**
     * Posts bill_id and token as JSON. The server's msg is shown for any response body, whatever
     * its code. Only code 1 reloads the bills, calls the host and saves the delete value 1. A
     * network failure gives no feedback.
     */
    private void deleteBills(int billId) {
        JSONObject object = new JSONObject();
        try {
            object.put("bill_id", billId);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().deleteBills(body).enqueue(new retrofit2.Callback<HttpRespond>() {
            @Override
            public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                if (response != null && response.body() != null) {
                    ToastUtils.showShort(getActivity(), response.body().msg);
                    if (response.body().code == 1) {
                        getCurrentBills();
                        mCallback.setCode(1);
                        HawkSave.getInstance().saveDeleteValue(1);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpRespond> call, Throwable t) {
            }
        });
    }
}

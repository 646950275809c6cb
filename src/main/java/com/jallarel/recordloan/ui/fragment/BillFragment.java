/*
 * Shows the logged-in user's current bills in a list under a header with the total balance and
 * count, and routes the screen's buttons to bill and message screens. The saved token decides
 * login state: it is read in initData and again in onResume, each of which loads bills with it,
 * and buttons send a user without a token to login. Tapping a bill opens its details; a long press
 * asks for confirmation, deletes the bill on the server, reloads the list and reports the deletion
 * to the host activity, which onAttach requires to implement OnUpdateListener. Server calls run
 * through Retrofit callbacks, which update the views.
 */
package com.jallarel.recordloan.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseLazyLoadFragment;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.listener.OnItemLongClick;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.bill.BillsBean;
import com.jallarel.recordloan.module.bill.CurrentBillsBean;
import com.jallarel.recordloan.ui.activity.bill.BankCardActivity;
import com.jallarel.recordloan.ui.activity.bill.BillDetailActivity;
import com.jallarel.recordloan.ui.activity.bill.ImportBillActivity;
import com.jallarel.recordloan.ui.activity.bill.LiftBillActivity;
import com.jallarel.recordloan.ui.activity.bill.P2pPlatformActivity;
import com.jallarel.recordloan.ui.activity.login.LoginForPwdActivity;
import com.jallarel.recordloan.ui.activity.message.MessageListActivity;
import com.jallarel.recordloan.ui.adapter.bill.BillAdapter;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.util.ToastUtils;
import com.jallarel.recordloan.widget.NumberRollingView;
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

public class BillFragment extends BaseLazyLoadFragment implements OnItemClickListener, OnItemLongClick {

    /**
     * These views and the click handlers below are wired by ButterKnife in onCreateView.
     */
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_total_money)
    NumberRollingView tvTotalMoney;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_import)
    TextView mImport;
    @BindView(R.id.ll_bill_bottom)
    LinearLayout mBillBottom;

    BillAdapter mAdapter;
    /**
     * Read in initData and again on each resume. An empty value means logged out, which disables
     * refresh and routes every button to login.
     */
    String token;
    /**
     * Total balance string from the last successful load.
     */
    String totalMoney;
    /**
     * Id of the last tapped bill.
     */
    int billId;
    /**
     * Same list instance the adapter was given; loads clear and refill it in place so the adapter
     * sees the change.
     */
    List<BillsBean> bills = new ArrayList<>();
    /**
     * The host activity, cast in onAttach.
     */
    private OnUpdateListener mCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        // The back arrow is hidden on this screen.
        mBack.setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * Reloads on each resume so the list reflects changes made in screens opened from here. The
     * token is read again first, so a login made in such a screen is seen. The reload is skipped
     * without a token.
     */
    @Override
    public void onResume() {
        super.onResume();
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        if (!TextUtils.isEmpty(token)) {
            getCurrentBills();
        }
    }

    @Override
    protected void initData() {
        mTitle.setText("账单");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new BillAdapter(getActivity(), bills);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Without a token there is nothing to load, so pull to refresh is turned off.
        if (!TextUtils.isEmpty(token)) {
            getCurrentBills();
        } else {
            mRefreshLayout.setEnabled(false);
        }


        // When no token is set, the spinner is stopped at once instead of starting a request.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (TextUtils.isEmpty(token))
                    mRefreshLayout.setRefreshing(false);
                else {
                    if (!TextUtils.isEmpty(token)) {
                        getCurrentBills();
                    }
                }
            }
        });
    }

    /**
     * Posts client, version and the current token as JSON and, on code 1 with data, replaces the
     * list and header contents. Any other answer leaves the screen as it was apart from stopping
     * the refresh spinner.
     */
    public void getCurrentBills() {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("ver", "1.0.0");
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        ApiModule.getInstance().getService().getCurrentBills1(body)
                .enqueue(new Callback<HttpRespond<CurrentBillsBean>>() {
                    @Override
                    public void onResponse(Call<HttpRespond<CurrentBillsBean>> call, Response<HttpRespond<CurrentBillsBean>> response) {
                        // Any answer ends a pull to refresh.
                        mRefreshLayout.setRefreshing(false);
                        // Only a body with code 1 and non-null data counts as success.
                        if (response.body() != null && response.body().code == 1 && response.body().data != null) {
                            if (bills != null) {
                                bills.clear();
                            }
                            // Clearing before adding keeps one copy of each bill on repeated loads
                            // such as resume plus pull to refresh.
                            bills.addAll(response.body().data.bills);
                            mAdapter.notifyDataSetChanged();

                            totalMoney = response.body().data.billHeadBean.getTotal_balance();
                            tvTotalMoney.setUseCommaFormat(false);
                            tvTotalMoney.setRunWhenChange(false);
                            tvTotalMoney.setContent(totalMoney);

                            // For a count of 3 the header reads that the amount due within 30
                            // days, in yuan, covers 3 bills in total.
                            String count = StringUtil.removeNull(response.body().data.billHeadBean.getCount());
                            tvCount.setText("近30天应还（元）  共" + count + "笔");
                            // Any non-zero message count switches the icon to the unread one.
                            if (response.body().data.billHeadBean.getMessages() != 0) {
                                ivMessage.setImageResource(R.mipmap.icon_unread_message);
                            }
                            // An empty result hides the list and shows the bottom panel in its
                            // place.
                            if (bills.size() > 0) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mBillBottom.setVisibility(View.GONE);
                            } else if (bills.size() == 0) {
                                mBillBottom.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpRespond<CurrentBillsBean>> call, Throwable t) {
                        mRefreshLayout.setRefreshing(false);
                        // The fragment may be detached by the time the failure arrives, so there
                        // may be no activity to toast on.
                        if (getActivity() != null) {
                            ToastUtils.showShort(getActivity(), t.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The bill at the tapped position is sent to the detail screen under the "bill_id" extra.
        billId = bills.get(position).bill_id;
        Intent intent = new Intent(getActivity(), BillDetailActivity.class);
        intent.putExtra("bill_id", billId);
        startActivity(intent);
    }

    @OnClick(R.id.tv_import)
    void gotoImportBill() {

        // Each button below follows the same rule: no token leads to login, otherwise to its own
        // screen.
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getActivity(), LoginForPwdActivity.class));
        } else {
            startActivity(new Intent(getActivity(), ImportBillActivity.class));
        }
    }

    @OnClick(R.id.tv_card)
    void gotoCard() {

        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getActivity(), LoginForPwdActivity.class));
        } else {
            startActivity(new Intent(getActivity(), BankCardActivity.class));
        }
    }

    @OnClick(R.id.tv_p2p_bill)
    void gotoP2pBill() {

        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getActivity(), LoginForPwdActivity.class));
        } else {
            startActivity(new Intent(getActivity(), P2pPlatformActivity.class));
        }
    }

    @OnClick(R.id.tv_lift_bill)
    void gotoLiftBill() {

        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getActivity(), LoginForPwdActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LiftBillActivity.class));
        }
    }

    @OnClick(R.id.tv_message)
    void gotoMessage() {

        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getActivity(), LoginForPwdActivity.class));
        } else {
            startActivity(new Intent(getActivity(), MessageListActivity.class));
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Captured now, so confirming deletes the bill that was long-pressed even if the list
        // reloads while the dialog is open.
        final int billId = bills.get(position).bill_id;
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

        // Touching outside the dialog closes it without deleting.
        dialog.setCanceledOnTouchOutside(true);
        // The first listener belongs to the cancel button, the second to confirm.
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
     * Posts the bill id and token; the server's message is toasted for any body. On code 1 the
     * list is reloaded, the host activity gets code 1, and value 1 is saved in HawkSave. A failed
     * request shows nothing and leaves the list unchanged.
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

        ApiModule.getInstance().getService().deleteBills(body)
                .enqueue(new Callback<HttpRespond>() {
                    @Override
                    public void onResponse(Call<HttpRespond> call, Response<HttpRespond> response) {
                        if (response.body() != null) {
                            ToastUtils.showShort(getActivity(), response.body().msg);
                            if (response.body().code == 1) {
                                getCurrentBills();
                                // mCallback is set in onAttach, so the host activity learns of the
                                // deletion.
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

    /**
     * Implemented by the host activity; deleteBills passes 1 after a successful deletion.
     */
    public interface OnUpdateListener {
        void setCode(int code);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement OnUpdateListener fails here, when attached, with a
        // message naming the activity.
        try {
            mCallback = (OnUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }
}

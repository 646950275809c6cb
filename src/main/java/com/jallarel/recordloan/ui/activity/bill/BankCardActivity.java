/*
 * Shows a vertical list of bill categories fetched from the server. initData reads the saved
 * token, enqueues the category request, then hands mList to BankCardAdapter. The request's
 * callback later refills that same list in place and tells the adapter to redraw, so the activity
 * and the adapter share one list object.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.ui.adapter.bill.BankCardAdapter;
import com.jallarel.recordloan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class BankCardActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    BankCardAdapter bankCardAdapter;
    /**
     * Shared with bankCardAdapter. It is cleared and refilled, never reassigned, so the adapter
     * keeps seeing the current items.
     */
    List<BillCategorysBean.Category> mList = new ArrayList<>();
    String token;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_lift_bill;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mTitle.setText("信用卡账单");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        // The request is only enqueued here. Retrofit posts its callback to the main thread after
        // initData returns, so bankCardAdapter is already set when onResponse uses it.
        getBillCategory();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        bankCardAdapter = new BankCardAdapter(this,mList);
        recyclerView.setAdapter(bankCardAdapter);
    }

    public void getBillCategory() {
        // Builds the JSON body from fixed client, version and parentid values plus the token read
        // in initData.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client", "android");
            jsonObject.put("ver","1.0.0");
            jsonObject.put("parentid",1);
            jsonObject.put("token",token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Runs asynchronously. Because onFailure is empty, a network error shows no message and
        // leaves the list empty or unchanged.
        ApiModule.getInstance().getService().getBillCategory1(body).enqueue(new retrofit2.Callback<HttpRespond<BillCategorysBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<BillCategorysBean>> call, Response<HttpRespond<BillCategorysBean>> response) {
               // Only code 1 replaces the list contents. Other codes, a missing body and failed
               // calls leave the current list as it is.
               if (response.body() != null && response.body().code == 1){
                   if (mList!=null) mList.clear();
                   mList.addAll(response.body().data.billCategorys);
                   bankCardAdapter.notifyDataSetChanged();
               }
            }

            @Override
            public void onFailure(Call<HttpRespond<BillCategorysBean>> call, Throwable t) {

            }
        });
    }
}

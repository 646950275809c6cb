/*
 * Shows a vertical list of bill categories fetched from the server for the logged-in user.
 * initData sets the title, reads the stored token and starts the request before attaching the
 * adapter to the RecyclerView. The adapter and the response callback share mList. The callback
 * refills that list in place and notifies the adapter.
 */
package com.jallarel.recordloan.activity.bill;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.adapter.bill.BankCardAdapter;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankCardActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; the callback clears and refills this same instance so
     * the adapter keeps seeing current rows.
     */
    List<BillCategorysBean.Category> mList = new ArrayList<>();
    BankCardAdapter bankCardAdapter;
    String token;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        mTitle.setText("信用卡账单");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        // The request is only enqueued here; Retrofit delivers its callback later on the main
        // thread, after initData returns and bankCardAdapter is assigned, so notifying it is
        // possible.
        getBillCategory();
        //类目
        recyclerView.setLayoutManager(new LinearLayoutManager(BankCardActivity.this, RecyclerView.VERTICAL, false));
        bankCardAdapter = new BankCardAdapter(BankCardActivity.this, mList);
        recyclerView.setAdapter(bankCardAdapter);


    }

    //获取账单分类
    public void getBillCategory() {


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client", "android");
            jsonObject.put("ver", "1.0.0");
            jsonObject.put("parentid", 1);
            // Uses the token read in initData, so this must run after that assignment.
            jsonObject.put("token", token);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiModule.getInstance().getService().getBillCategory1(requestBody).enqueue(new Callback<HttpRespond<BillCategorysBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<BillCategorysBean>> call, Response<HttpRespond<BillCategorysBean>> response) {

                // Rows are replaced only when a body arrives with code 1; any other response or a
                // failure leaves the current list as it was.
                if (response.body() != null && response.body().code == 1) {
                    if (mList != null) {
                        mList.clear();
                    }

                    mList.addAll(response.body().data.billCategorys);
                    bankCardAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onFailure(Call<HttpRespond<BillCategorysBean>> call, Throwable t) {

            }
        });
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_lift_bill;
    }
}

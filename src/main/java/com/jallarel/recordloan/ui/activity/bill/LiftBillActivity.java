/*
 * Shows the child categories of parent id 3 as a four-column grid. It also turns the title bar's
 * right-hand text into a button that opens HandBillActivity. initData loads the token, attaches
 * the adapter over mList, and then requests the categories. The response callback refills mList in
 * place and notifies the adapter.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.ui.adapter.bill.LiftBillAdapter;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiftBillActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView mRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    String token;
    List<BillCategorysBean.Category> mList = new ArrayList<>();
    LiftBillAdapter liftBillAdapter;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_lift_bill;
    }

    @Override
    protected void initView() {
        // Runs before initData, which then sets the button's text. The click itself is wired by
        // the binding class to gotoCustom.
        mRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        tvTitle.setText("生活账单");
        mRight.setText("自定义");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        // Four cells per row. FullyGridLayoutManager is used here instead of the framework's grid
        // manager.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4));
        liftBillAdapter = new LiftBillAdapter(this, mList);
        recyclerView.setAdapter(liftBillAdapter);
        getBillCategory();
    }

    @OnClick(R.id.tv_right)
    void gotoCustom() {
        startActivity(new Intent(this, HandBillActivity.class));
    }

    //账单分类
    public void getBillCategory() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client", "android");
            jsonObject.put("ver", "1.0.0");
            // Same request as ImportBillActivity except for the parent id. Here 3 selects the
            // children of that category.
            jsonObject.put("parentid", 3);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiModule.getInstance().getService().getBillCategory1(body).enqueue(new Callback<HttpRespond<BillCategorysBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<BillCategorysBean>> call, Response<HttpRespond<BillCategorysBean>> response) {
                // Only code 1 replaces the items. Other codes, a missing body and failures keep the
                // current grid.
                if (response.body() != null && response.body().code == 1) {
                    if (mList != null) {
                        mList.clear();
                    }
                    // Works on the same list instance that was given to LiftBillAdapter, so
                    // notifyDataSetChanged redraws the new items.
                    mList.addAll(response.body().data.billCategorys);
                    liftBillAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<BillCategorysBean>> call, Throwable t) {

            }
        });
    }

}

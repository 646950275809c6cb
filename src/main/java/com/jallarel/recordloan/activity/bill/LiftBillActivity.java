/*
 * Lists the bill categories for parentid 3 in a grid and offers a link to HandBillActivity through
 * the right-hand title text. initView makes that text visible. initData sets the title and link
 * text, reads the token, attaches the adapter to mList and sends the request. The reply replaces
 * mList's contents in place and notifies the adapter. Network failures and non-success codes leave
 * the grid showing what it had.
 */
package com.jallarel.recordloan.activity.bill;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.adapter.bill.LiftBillAdapter;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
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
    /**
     * Shown and labelled at startup, and bound to gotoCustom by the view binding.
     */
    @BindView(R.id.tv_right)
    TextView mRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    LiftBillAdapter liftBillAdapter;
    String token;
    /**
     * Shared by the adapter and the response callback; it is cleared and refilled rather than
     * reassigned, so the adapter's reference stays valid.
     */
    List<BillCategorysBean.Category> mList = new ArrayList<>();

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_lift_bill;
    }

    @Override
    protected void initView() {
        mRight.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_right)
    void gotoCustom() {
        startActivity(new Intent(this, HandBillActivity.class));
    }


    @Override
    protected void initData() {
        tvTitle.setText("生活账单");
        mRight.setText("自定义");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4));
        liftBillAdapter = new LiftBillAdapter(this, mList);
        recyclerView.setAdapter(liftBillAdapter);
        getBillCategory();
    }

    /**
     * Same request as in ImportBillActivity, except that parentid 3 selects a different category
     * group.
     */
    public void getBillCategory() {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("ver", "1.0.0");
            object.put("parentid", 3);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().getBillCategory1(requestBody).enqueue(new Callback<HttpRespond<BillCategorysBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<BillCategorysBean>> call, Response<HttpRespond<BillCategorysBean>> response) {
                HttpRespond<BillCategorysBean> httpRespond = response.body();
                // Success means a non-null body with code 1. Anything else, including an HTTP
                // error whose body is null, keeps the current grid.
                if (httpRespond != null && httpRespond.code == 1) {
                    if (null != mList) {
                        mList.clear();
                    }
                    // Clearing first makes a repeated call replace the list. For example, a reply
                    // of 5 items after an earlier one of 8 leaves 5 cells.
                    mList.addAll(httpRespond.data.billCategorys);
                    liftBillAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<BillCategorysBean>> call, Throwable t) {

            }
        });
    }
}

/*
 * Lists top-level bill categories in a vertical RecyclerView. initData sets the title, reads the
 * stored token, and attaches an adapter over mList before it requests the categories. The network
 * callback and the adapter share mList. The callback refills that list in place and then notifies
 * the adapter, so the list instance must never be replaced.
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
import com.jallarel.recordloan.ui.adapter.bill.ImportBillAdapter;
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

public class ImportBillActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Read once in initData, so getBillCategory must run after that point or it sends a null
     * token.
     */
    String token;

    /**
     * The same instance is handed to ImportBillAdapter. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    List<BillCategorysBean.Category> mList = new ArrayList<>();

    ImportBillAdapter importBillAdapter;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_import_bill;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("导入账单");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        importBillAdapter = new ImportBillAdapter(this, mList);
        recyclerView.setAdapter(importBillAdapter);
        getBillCategory();
    }

    //账单分类 父级
    public void getBillCategory() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client", "android");
            jsonObject.put("ver", "1.0.0");
            // The same endpoint is called with parentid 3 in LiftBillActivity. Here 0 selects the
            // parent level.
            jsonObject.put("parentid", 0);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // enqueue returns at once. On Android, Retrofit delivers onResponse and onFailure on the
        // main thread, so the adapter is notified there.
        ApiModule.getInstance().getService().getBillCategory1(body).enqueue(new Callback<HttpRespond<BillCategorysBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<BillCategorysBean>> call, Response<HttpRespond<BillCategorysBean>> response) {
                // Only code 1 replaces the items. Any other code, a missing body, and onFailure
                // leave the current list as it is.
                if (response.body() != null && response.body().code == 1) {
                    if (mList != null) {
                        mList.clear();
                    }
                    // The list is cleared first and then filled. Two responses arriving in a row
                    // therefore replace the items rather than append duplicates.
                    mList.addAll(response.body().data.billCategorys);
                    importBillAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<BillCategorysBean>> call, Throwable t) {

            }
        });
    }
}

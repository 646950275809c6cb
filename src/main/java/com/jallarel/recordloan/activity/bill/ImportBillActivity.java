/*
 * Shows a vertical list of bill categories fetched from the server. initData reads the stored
 * token, attaches the adapter to the shared mList and then sends the request. The asynchronous
 * reply replaces mList's contents in place and notifies the adapter, so the adapter and the
 * callback must keep sharing the same list instance. A failed or unsuccessful request leaves the
 * list as it was.
 */
package com.jallarel.recordloan.activity.bill;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.adapter.bill.ImportBillAdapter;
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

public class ImportBillActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Backing list handed to ImportBillAdapter; the shown code only clears and refills it and
     * never reassigns it, so the adapter always sees the current contents.
     */
    List<BillCategorysBean.Category> mList = new ArrayList<>();
    ImportBillAdapter importBillAdapter;
    String token;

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
        // The token is read once here and reused by getBillCategory, so this line must run before
        // the request is sent.
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        importBillAdapter = new ImportBillAdapter(this,mList);
        recyclerView.setAdapter(importBillAdapter);
        getBillCategory();
    }


    /**
     * Posts a JSON body with client, version, parentid and token. The parentid value decides which
     * category group comes back: this screen sends 0, while LiftBillActivity sends 3.
     */
    public void getBillCategory() {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("ver", "1.0.0");
            object.put("parentid", 0);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().getBillCategory1(requestBody).enqueue(new Callback<HttpRespond<BillCategorysBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<BillCategorysBean>> call, Response<HttpRespond<BillCategorysBean>> response) {
                HttpRespond<BillCategorysBean> httpRespond = response.body();
                // Only code 1 counts as success. Any other code, an empty body or an HTTP error
                // leaves the list unchanged. Retrofit on Android delivers this callback on the
                // main thread, so touching the adapter here is allowed.
                if(httpRespond != null && httpRespond.code == 1){
                    if(null != mList){
                        mList.clear();
                    }
                    // Because of the preceding clear, repeated replies replace the list rather
                    // than append to it. For example, two replies of 5 items each leave 5 rows,
                    // not 10.
                    mList.addAll(httpRespond.data.billCategorys);
                    importBillAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<BillCategorysBean>> call, Throwable t) {

            }
        });
    }
}

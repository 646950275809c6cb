/*
 * Shows the lending-platform bill categories fetched from the server beside a letter sidebar.
 * Tapping an entry opens P2pBillDetailActivity with that entry's name and id. The title's right
 * button opens HandBillActivity and the search field opens SearchP2pActivity. getBillCategory
 * posts the stored token with parentid 2. On code 1 it refills mList, the same list the adapter
 * was built on, then refreshes the adapter and hooks up the sidebar.
 */
package com.jallarel.recordloan.activity.bill;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.adapter.P2pListViewAdapter;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzletterssidebar.ZzLetterSideBar;
import me.zhouzhuo.zzletterssidebar.interf.OnLetterTouchListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class P2pPlatformActivity extends BaseActivity {


    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_right)
    TextView mRight;
    @BindView(R.id.sidebar)
    ZzLetterSideBar sidebar;
    @BindView(R.id.tv_dialog)
    TextView tvDialog;
    P2pListViewAdapter p2pAdapter;
    String token;
    //创建集合，存储list数据
    List<BillCategorysBean.Category> mList = new ArrayList<>();

    @Override
    protected void initView() {
        mRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_p2p_platform;
    }

    @Override
    protected void initData() {
        mTitle.setText("网贷平台");
        mRight.setText("自定义");
        // Must run before getBillCategory, which copies token into the request body.
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        // The request starts before p2pAdapter exists, but its callback is posted to the main
        // thread and cannot run until initData returns, so the adapter is set by then.
        getBillCategory();
        p2pAdapter = new P2pListViewAdapter(this, mList);
        listView.setAdapter(p2pAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes mList directly, matching the adapter built on that list.
            BillCategorysBean.Category category = mList.get(position);
            Intent intent = new Intent(P2pPlatformActivity.this, P2pBillDetailActivity.class);
            intent.putExtra("name", category.category_name);
            String category_id = StringUtil.removeNull(category.category_id);
            intent.putExtra("category_id", category_id);
            startActivity(intent);
        });
    }


    @OnClick(R.id.tv_right)
    void gotoCustom() {
        startActivity(new Intent(P2pPlatformActivity.this, HandBillActivity.class));
    }

    @OnClick(R.id.et_search_key)
    void gotoSearch() {
        startActivity(new Intent(P2pPlatformActivity.this, SearchP2pActivity.class));
    }

    /**
     * Sends the same body as SearchP2pActivity.getBillCategory, including parentid 2.
     */
    public void getBillCategory() {
        JSONObject object = new JSONObject();
        try {
            object.put("client", "android");
            object.put("ver", "1.0.0");
            object.put("parentid", 2);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService().getBillCategory1(body).enqueue(new Callback<HttpRespond<BillCategorysBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<BillCategorysBean>> call, Response<HttpRespond<BillCategorysBean>> response) {
                HttpRespond<BillCategorysBean> respond = response.body();
                // A null body or a code other than 1 leaves the list unchanged and shows nothing.
                if (respond != null) {
                    if (respond.code == 1) {// code 1 success
                        mList.clear();
                        mList.addAll(respond.data.billCategorys);
                        p2pAdapter.updateListView(mList);
                        p2pAdapter.notifyDataSetChanged();
                        // The sidebar is attached only after data arrives, so before that it is
                        // not linked to the list. Both listener methods are empty, leaving any
                        // letter handling to the sidebar itself.
                        sidebar.setLetterTouchListener(listView, p2pAdapter, tvDialog, new OnLetterTouchListener() {
                            @Override
                            public void onLetterTouch(String letter, int position) {

                            }

                            @Override
                            public void onActionUp() {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<BillCategorysBean>> call, Throwable t) {


            }
        });

    }

}

/*
 * Shows the online loan platforms fetched from the server and opens the bill-entry screen for the
 * one tapped. initData reads the token, starts the asynchronous request and then builds the
 * adapter over mList. A successful reply refills mList in place and attaches the letter side bar
 * to the list. The right-hand title text opens a hand-entered bill screen, and the search view
 * opens a platform search screen.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.ui.adapter.P2pListViewAdapter;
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
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_right)
    TextView mRight;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.sidebar)
    ZzLetterSideBar sidebar;
    @BindView(R.id.tv_dialog)
    TextView tvDialog;

    P2pListViewAdapter p2pAdapter;
    /**
     * The same list instance is given to the adapter and refilled in place by the response, so the
     * list and the adapter stay in step.
     */
    List<BillCategorysBean.Category> mList = new ArrayList<>();

    String token;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_p2p_platform;
    }

    @Override
    protected void initView() {
        // The right-hand title view is visible only on this screen; initData sets its text.
        mRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        mTitle.setText("网贷平台");
        mRight.setText("自定义");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        // The request starts before p2pAdapter exists. This works because Retrofit delivers the
        // callback on the main thread after initData returns, when the adapter has been set.
        getBillCategory();

        p2pAdapter = new P2pListViewAdapter(this, mList);
        list_view.setAdapter(p2pAdapter);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList directly, so taps before the first reply have no rows
                // to hit.
                BillCategorysBean.Category category = mList.get(position);
                Intent intent = new Intent(mContext, P2pBillDetailActivity.class);
                intent.putExtra("name", category.category_name);
                // Only category_id goes through removeNull; the name is passed as is and becomes
                // the detail screen's title.
                intent.putExtra("category_id", StringUtil.removeNull(category.category_id));
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.tv_right)
    void gotoCustom() {
        startActivity(new Intent(this, HandBillActivity.class));
    }

    @OnClick(R.id.et_search_key)
    void gotoSearch() {
        startActivity(new Intent(this, SearchP2pActivity.class));
    }


    /**
     * 获取网贷平台列表
     */
    public void getBillCategory() {
        JSONObject object = new JSONObject();
        try {
            // The request carries client, version, parentid 2 and the token.
            object.put("client", "android");
            object.put("ver", "1.0.0");
            object.put("parentid", 2);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                object.toString());
        ApiModule.getInstance().getService().getBillCategory1(requestBody).enqueue(new Callback<HttpRespond<BillCategorysBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<BillCategorysBean>> call, Response<HttpRespond<BillCategorysBean>> response) {
                // Only code 1 replaces the list. Other codes, a missing body and failures leave it
                // unchanged.
                if (response.body() != null && response.body().code == 1) {

                    if (mList != null) mList.clear();
                    mList.addAll(response.body().data.billCategorys);
                    // The adapter gets the refilled list and is then told to redraw.
                    p2pAdapter.updateListView(mList);
                    p2pAdapter.notifyDataSetChanged();

                    // The side bar is attached again on every successful reply. Both callbacks are
                    // empty, so letter touches do only what setLetterTouchListener itself sets up
                    // with the list, the adapter and tvDialog.
                    sidebar.setLetterTouchListener(list_view, p2pAdapter, tvDialog, new OnLetterTouchListener() {
                        @Override
                        public void onLetterTouch(String letter, int position) {

                        }

                        @Override
                        public void onActionUp() {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<BillCategorysBean>> call, Throwable t) {

            }
        });
    }
}

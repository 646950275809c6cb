/*
 * Filters lending-platform categories by name as the user types and opens P2pBillDetailActivity
 * for a picked result. getBillCategory loads the full list into mList once at start. Each text
 * change clears searchList, refills it with every category whose name contains the typed text, and
 * refreshes the adapter, which was built on searchList itself. Text typed before the list arrives
 * finds nothing, and is not searched again when the data comes in.
 */
package com.jallarel.recordloan.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.adapter.bill.P2pPlatformAdapter;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.widget.ClearableEditText;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzletterssidebar.utils.CharacterParser;
import me.zhouzhuo.zzletterssidebar.utils.PinyinComparator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchP2pActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.et_search_key)
    ClearableEditText etSearchKey;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_seaech)
    TextView tv_seaech;
    P2pPlatformAdapter mAdapter;
    //创建集合，存储list数据
    List<BillCategorysBean.Category> mList = new ArrayList<>();
    /**
     * The adapter receives this list object, so clearing and adding here directly change what the
     * RecyclerView shows.
     */
    List<BillCategorysBean.Category> searchList = new ArrayList<>();
    /**
     * 汉字转换成拼音的类
     */
    public CharacterParser characterParser;

    public PinyinComparator pinyinComparator;

    @Override
    protected void initView() {

    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_search_p2p;
    }

    @Override
    protected void initData() {
        tvTitle.setText("搜索网贷");
        // Must be set before getBillCategory, which copies token into the request body.
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        getBillCategory();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new P2pPlatformAdapter(this, searchList);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        // Focus is requested so the search field is ready for input as soon as the screen opens.
        etSearchKey.setFocusable(true);
        etSearchKey.setFocusableInTouchMode(true);
        etSearchKey.requestFocus();
        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty key skips doSearch, so clearing the field leaves searchList empty and
                // shows no results.
                key = s.toString();
                Log.e("tag", "key---->" + key);
                searchList.clear();
                if (!TextUtils.isEmpty(key)) {
                    doSearch(key);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    String token;
    String key;

    /**
     * Uses a case-sensitive substring test: key "ab" matches "Tab" but not "AB". An empty mList
     * gives no results.
     */
    public void doSearch(String key) {
        searchList.clear();
        for (BillCategorysBean.Category category : mList) {
            if (category.category_name.contains(key)) {
                searchList.add(category);
                // Notifies on each match; onTextChanged also notifies once after doSearch returns,
                // which covers the case of no matches.
                mAdapter.notifyDataSetChanged();
            }
        }
        Log.e("tag", "searchList---->" + searchList.size());
    }


    @Override
    public void onItemClick(View view, int position) {
        // Typing is done once a result is picked, so the keyboard goes then.
        hideSoftInput();
        // position comes from the adapter built on searchList, so it indexes the filtered results,
        // not mList.
        BillCategorysBean.Category category = searchList.get(position);
        Intent intent = new Intent(SearchP2pActivity.this, P2pBillDetailActivity.class);
        intent.putExtra("name", category.category_name);
        String category_id = StringUtil.removeNull(category.category_id);
        intent.putExtra("category_id", category_id);
        startActivity(intent);
    }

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
                if (respond != null && respond.code == 1) {// code 1 success
                    if (mList != null) {
                        mList.clear();
                    }
                    // Data that arrives here is used from the next keystroke on; results already
                    // on screen are not recomputed.
                    mList.addAll(respond.data.billCategorys);

                }
            }

            @Override
            public void onFailure(Call<HttpRespond<BillCategorysBean>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views once super.onCreate has returned.
        ButterKnife.bind(this);
    }
}

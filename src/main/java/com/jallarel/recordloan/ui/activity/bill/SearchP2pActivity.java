/*
 * Filters the bill categories fetched from the server by the text the user types, and opens
 * P2pBillDetailActivity for the tapped match. initData reads the token, starts the asynchronous
 * fetch that fills mList, hands searchList to the adapter and attaches a text watcher. Each text
 * change clears searchList, refills it from mList through doSearch when the text is non-empty, and
 * refreshes the adapter. mList is filled only after a successful fetch, so text typed before the
 * reply arrives matches nothing. searchList is both what the adapter shows and what onItemClick
 * indexes, so it is only ever changed in place.
 */
package com.jallarel.recordloan.ui.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.ui.adapter.bill.P2pPlatformAdapter;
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

/**
 * 搜索网贷
 */

public class SearchP2pActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search_key)
    ClearableEditText etSearchKey;
    @BindView(R.id.tv_seaech)
    TextView tv_seaech;

    /**
     * Read once in initData and sent with the category request.
     */
    String token;
    public CharacterParser characterParser;
    public PinyinComparator pinyinComparator;
    String key;

    /**
     * Full category list from the server; only getBillCategory's success path writes it, and
     * doSearch reads it.
     */
    List<BillCategorysBean.Category> mList = new ArrayList<>();
    /**
     * Matches for the current key, kept in mList order; it must stay the same list object because
     * the adapter and onItemClick both use it.
     */
    List<BillCategorysBean.Category> searchList = new ArrayList<>();
    P2pPlatformAdapter mAdapter;


    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_search_p2p;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields through SearchP2pActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText("搜索网贷");
        token = StringUtil.removeNull(HawkSave.getInstance().getToken());
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        //获取账单分类
        getBillCategory();

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is given searchList, so the clear and add calls in the watcher and doSearch
        // are what it displays after notifyDataSetChanged.
        mAdapter = new P2pPlatformAdapter(this, searchList);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        etSearchKey.setFocusable(true);
        etSearchKey.setFocusableInTouchMode(true);
        etSearchKey.requestFocus();

        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                key = s.toString();
                Log.e("tag", "key---->"+key);
                // Clearing before the empty check makes deleting all the text empty the result
                // list.
                searchList.clear();
                if (!TextUtils.isEmpty(key)) {
                    doSearch(key);
                }
                // One refresh covers both outcomes, an emptied list or one refilled by doSearch.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Case-sensitive substring match with String.contains, for example key "ab" keeps "xaby" but
     * not "AB"; it clears searchList first, so calling it directly also replaces the old results.
     */
    public void doSearch(String key) {
        searchList.clear();
        for (BillCategorysBean.Category category : mList) {
            if (category.category_name.contains(key)) {
                searchList.add(category);
                mAdapter.notifyDataSetChanged();
            }
        }
        Log.e("tag", "searchList---->"+searchList.size());
    }

    @Override
    public void onItemClick(View view, int position) {
        hideSoftInput();
        // position comes from the adapter built on searchList, so it indexes the same list.
        BillCategorysBean.Category category = searchList.get(position);
        Intent intent = new Intent(this, P2pBillDetailActivity.class);
        intent.putExtra("name", category.category_name);
        intent.putExtra("category_id", StringUtil.removeNull(category.category_id));
        startActivity(intent);
    }

    /**
     * Fetches the categories under parentid 2 asynchronously. mList is replaced only when code is
     * 1; on any other code, a reply without body or a failure it keeps its previous contents,
     * which are empty on the first load.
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
        // The callback runs after the reply, so mList changes later than this method returns; a
        // failure or a code other than 1 leaves it as it was.
        ApiModule.getInstance().getService().getBillCategory1(body).enqueue(new Callback<HttpRespond<BillCategorysBean>>() {
            @Override
            public void onResponse(Call<HttpRespond<BillCategorysBean>> call, Response<HttpRespond<BillCategorysBean>> response) {
                if (response.body() != null && response.body().code == 1) {
                    if (mList != null) {
                        mList.clear();
                    }
                    mList.addAll(response.body().data.billCategorys);
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<BillCategorysBean>> call, Throwable t) {

            }
        });
    }
}

/*
 * Shows a two-level FAQ list where categories are groups and their questions are children, and
 * keeps at most one group open at a time. initData starts getFaqCategory and builds the adapter
 * over mList and mChildData. When the category reply arrives, it refills mList and sends one
 * getFaq request per category. Each getFaq reply stores that category's questions in mChildData
 * under its id and refreshes the adapter. Requests with a failure or a non-1 code leave the
 * collections as they were.
 */
package com.jallarel.recordloan.activity.mine;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.adapter.mine.AccountFeedbackAdapter;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.listener.OnGroupExpandedListener;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.mine.FaqList;
import com.jallarel.recordloan.module.mine.FaqCategory;
import com.jallarel.recordloan.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherIssueActivity extends BaseActivity implements OnGroupExpandedListener {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.expandable_list)
    ExpandableListView mExpandableListView;
    AccountFeedbackAdapter mAdapter;

    List<FaqCategory.FaqCategorysBean> mList = new ArrayList<>();
    /** Each category's questions, by category id. */
    Map<String, List<FaqList.FaqBean>> mChildData = new HashMap<>();
    /**
     * Written in the category loop, so it ends up holding the last category id requested; getFaq's
     * replies use their own parameter instead.
     */
    String id;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_other_issue;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mTitle.setText("其他问题");
        // The request is enqueued and its reply comes back through a Retrofit callback, by which
        // time mAdapter below has been created.
        getFaqCategory();
        mAdapter = new AccountFeedbackAdapter(this, mList, mChildData);
        mAdapter.setOnGroupExpandedListener(this);
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves expanding and collapsing to the list's default handling.
                return false;
            }
        });
    }

    public void getFaqCategory() {
        JSONObject object = new JSONObject();
        try {
            // The category request carries only the client name and a fixed version string.
            object.put("client", "android");
            object.put("ver", "1.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        ApiModule.getInstance().getService()
                .getFaqCategory(body)
                .enqueue(new Callback<HttpRespond<FaqCategory>>() {
                    @Override
                    public void onResponse(Call<HttpRespond<FaqCategory>> call,
                                           Response<HttpRespond<FaqCategory>> response) {
                        // Only a present body with code 1 replaces the categories; on failure the
                        // list stays as it was.
                        if (response.body() != null && response.body().code == 1) {
                            mList.clear();
                            mList.addAll(response.body().data.getFaqCategorys());
                            mAdapter.notifyDataSetChanged();
                            // One getFaq request is sent per category. Each reply fills that
                            // category's questions.
                            for (int i = 0; i < mList.size(); i++) {
                                id = StringUtil.removeNull(mList.get(i).getCategory_id());
                                getFaq(id);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpRespond<FaqCategory>> call, Throwable t) {
                    }
                });
    }

    public void getFaq(String id) {
        JSONObject object = new JSONObject();
        try {
            // Each request asks for the questions of one category.
            object.put("category_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        ApiModule.getInstance().getService()
                .getFaq(body)
                .enqueue(new Callback<HttpRespond<FaqList>>() {
                    @Override
                    public void onResponse(Call<HttpRespond<FaqList>> call, Response<HttpRespond<FaqList>> response) {
                        if (response.body() != null && response.body().code == 1) {
                            // Here id is getFaq's parameter, which shadows the field, so each
                            // reply is stored under the category it was requested for.
                            mChildData.put(id, response.body().data.getFaq());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpRespond<FaqList>> call, Throwable t) {

                    }
                });
    }

    /**
     * Collapses every expanded group except index, e.g. with groups 0 and 2 open, expanding 1
     * collapses 0 and 2. It returns true only if every collapseGroup call returned true.
     */
    private boolean expandOnlyOne(int index) {
        boolean willCollapse = true;
        int groupCount = mExpandableListView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if ((i != index) && mExpandableListView.isGroupExpanded(i)) {
                willCollapse &= mExpandableListView.collapseGroup(i);
            }
        }
        return willCollapse;
    }

    /**
     * Registered with the adapter in initData, so a newly expanded group closes all the others.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        expandOnlyOne(groupPosition);
    }
}

/*
 * Shows FAQ categories as expandable groups, each holding its questions as children. The category
 * request runs first. When it returns code 1, the category list is replaced in place and one
 * question request goes out per category; each reply stores its list in mChildData under that
 * category id. mList and mChildData are the objects AccountFeedbackAdapter reads, so the callbacks
 * change them in place and then call notifyDataSetChanged. Expanding a group collapses any other
 * open group.
 */
package com.jallarel.recordloan.ui.activity.mine;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.base.BaseActivity;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.listener.OnGroupExpandedListener;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.mine.FaqList;
import com.jallarel.recordloan.module.mine.FaqCategory;
import com.jallarel.recordloan.ui.adapter.mine.AccountFeedbackAdapter;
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
    /**
     * Category groups, shared with the adapter. The list is cleared and refilled rather than
     * replaced, so the adapter keeps seeing the same object.
     */
    List<FaqCategory.FaqCategorysBean> mList=new ArrayList<>();
    /** Each category's questions, by category id. */
    Map<String,List<FaqList.FaqBean>>mChildData=new HashMap<>();
    @Override
    protected void initData() {
        mTitle.setText("其他问题");
        // Only sends the request; the adapter below is built over the same mList and mChildData,
        // so replies that arrive later show up through notifyDataSetChanged.
        getFaqCategory();
        mAdapter=new AccountFeedbackAdapter(this,mList,mChildData);
        mAdapter.setOnGroupExpandedListener(this);
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the click unhandled, so the list still expands or
                // collapses the group itself.
                return false;
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_other_issue;
    }

    /**
     * Holds the last category id the loop passed to getFaq. getFaq uses its own id parameter,
     * which its callback captures.
     */
    String  id;
    public void  getFaqCategory(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("client", "android");
            jsonObject.put("ver","1.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is {"client":"android","ver":"1.0.0"}.
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        ApiModule.getInstance().getService().getFaqCategory(body).enqueue(new Callback<HttpRespond<FaqCategory>>() {
            @Override
            public void onResponse(Call<HttpRespond<FaqCategory>> call, Response<HttpRespond<FaqCategory>> response) {
                // Only code 1 replaces the categories; other codes or a null body leave the
                // current list.
                if(response.body()!=null&&response.body().code==1){
                    mList.clear();
                    mList.addAll(response.body().data.getFaqCategorys());
                    mAdapter.notifyDataSetChanged();

                    // One question request is sent per category, using its category id. Each
                    // reply fills that category's questions.
                    for (int i = 0; i < mList.size(); i++) {
                       id= StringUtil.removeNull(mList.get(i).getCategory_id());
                        getFaq(id);
                    }

                }
            }

            @Override
            public void onFailure(Call<HttpRespond<FaqCategory>> call, Throwable t) {

            }
        });
    }
    public void getFaq( String id){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("category_id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        ApiModule.getInstance().getService().getFaq(body).enqueue(new Callback<HttpRespond<FaqList>>() {
            @Override
            public void onResponse(Call<HttpRespond<FaqList>> call, Response<HttpRespond<FaqList>> response) {
                if(response.body()!=null&&response.body().code==1){
                    // The key is the id this call was made with, so replies arriving in any order
                    // land under the right category. A second reply for the same id replaces the
                    // earlier list. Failures and codes other than 1 leave that category without an
                    // entry.
                    mChildData.put(id,response.body().data.getFaq());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HttpRespond<FaqList>> call, Throwable t) {

            }
        });

    }
    /**
     * 一次只展开一个，收起其他已展开的分组
     *
     * @param index 保持展开的分组
     */
    private boolean expandOnlyOne(int index) {
        // Starts true and is ANDed with each collapse result, so it ends false if any collapse
        // reports false.
        boolean collapseResult = true;

        int count = mExpandableListView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
            // With groups 0 and 2 open, expanding 4 collapses 0 and 2 and skips 4 itself.
            if (i == index) {
                continue;
            }
            if (mExpandableListView.isGroupExpanded(i)) {
                collapseResult &= mExpandableListView.collapseGroup(i);
            }
        }

        return collapseResult;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Called when a group opens; the collapse result is discarded.
        expandOnlyOne(groupPosition);
    }

}

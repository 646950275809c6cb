/*
 * Feeds an expandable FAQ list: each group is a FAQ category from the given list, and its children
 * are the questions stored in the map under that category's id, passed through
 * StringUtil.removeNull as the key. Group rows show the category name and load its logo with Glide
 * when a URL is present. Child rows show a question's title and content. Row views are reused
 * through holders kept in the view tag, and each expanded group is also reported to an optional
 * OnGroupExpandedListener.
 */
package com.jallarel.recordloan.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.listener.OnGroupExpandedListener;
import com.jallarel.recordloan.module.mine.FaqList;
import com.jallarel.recordloan.module.mine.FaqCategory;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountFeedbackAdapter extends BaseExpandableListAdapter {

    Context mContext;
    /**
     * Group source; the constructor replaces this empty list with the caller's list.
     */
    List<FaqCategory.FaqCategorysBean> mList = new ArrayList<>();
    /**
     * Questions per category, keyed by the same removeNull'd category id that getChildrenCount and
     * getChild look up.
     */
    Map<String, List<FaqList.FaqBean>> mChildData;
    private OnGroupExpandedListener mOnGroupExpandedListener;

    /**
     * Keeps the caller's list and map as given, so changes made to them later appear here after
     * the list view is told to refresh.
     */
    public AccountFeedbackAdapter(Context context,List<FaqCategory.FaqCategorysBean>list,Map<String, List<FaqList.FaqBean>>childData) {
        mContext = context;
        mList = list;
        mChildData = childData;
    }
    public void setOnGroupExpandedListener(OnGroupExpandedListener l) {
        this.mOnGroupExpandedListener = l;
    }
    @Override
    public int getGroupCount() {
        return mList.size();
    }

    /**
     * A group's children are the questions of its category, by its id; none until they come.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<FaqList.FaqBean> children = mChildData.get(StringUtil.removeNull(mList.get(groupPosition).getCategory_id()));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Called only for positions below getChildrenCount, so a category reaching here has an
        // entry in the map.
        return mChildData.get(StringUtil.removeNull(mList.get(groupPosition).getCategory_id())).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // A fresh row is inflated and its views found once; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_account_feedback, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvTitle = convertView.findViewById(R.id.label_group_normal);
            groupViewHolder.mIcon = convertView.findViewById(R.id.iv_icon);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        FaqCategory.FaqCategorysBean item = (FaqCategory.FaqCategorysBean) getGroup(groupPosition);
        groupViewHolder.tvTitle.setText(StringUtil.removeNull(item.getCategory_name()));
        String url = StringUtil.removeNull(item.getLogo());
        if (!TextUtils.isEmpty(url)) {
            // Memory and disk caching are both off, so each bind fetches the logo again from the
            // URL.
            Glide.with(mContext).load(url).apply(new RequestOptions().skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)).into(groupViewHolder.mIcon);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_account_feedback, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvContent = convertView.findViewById(R.id.label_expand_child);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        FaqList.FaqBean faqBean = (FaqList.FaqBean) getChild(groupPosition, childPosition);
        // Title and content share one TextView, on two lines split by the newline.
        childViewHolder.tvContent.setText(StringUtil.removeNull(faqBean.getTitle()) + "\n" +
                StringUtil.removeNull(faqBean.getContent()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // The base class runs first, then the listener gets the same group position.
        super.onGroupExpanded(groupPosition);

        if (mOnGroupExpandedListener != null) {
            mOnGroupExpandedListener.onGroupExpanded(groupPosition);
        }
    }


    private static class GroupViewHolder {
        TextView tvTitle;
        RoundImageView mIcon;
    }

    private static class ChildViewHolder {
        TextView tvContent;
    }
}

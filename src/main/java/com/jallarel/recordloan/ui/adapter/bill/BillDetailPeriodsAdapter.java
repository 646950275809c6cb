/*
 * Feeds an ExpandableListView in which each group is one bill period from mData and each group has
 * a single child row holding a RecyclerView that lists that period's payment log through
 * BillPeriodsAdapter. Group rows show the period number, date, amount and a colored status label.
 * The group whose index equals the position field has its period and amount drawn in red. That
 * index is set by selectPosition or when a group expands, and the optional OnGroupExpandedListener
 * is then told which group expanded.
 */
package com.jallarel.recordloan.ui.adapter.bill;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.listener.OnGroupExpandedListener;
import com.jallarel.recordloan.module.bill.BillDetailBean;
import com.jallarel.recordloan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BillDetailPeriodsAdapter extends BaseExpandableListAdapter {
    Context mContext;
    List<BillDetailBean.BillDataBean> mData = new ArrayList<>();
    /**
     * The constructor replaces this empty list with the caller's list, and getChildView clears and
     * refills it with the current group's log, so the list the caller passed in changes as
     * children are drawn.
     */
    List<BillDetailBean.BillDataBean.PaymentLogBean> mChildData = new ArrayList<>();

    private OnGroupExpandedListener mOnGroupExpandedListener;
    /**
     * Index of the highlighted group. It starts at 0, so the first group is red until
     * selectPosition or an expansion changes it.
     */
    int position;

    public BillDetailPeriodsAdapter(Context mContext, List<BillDetailBean.BillDataBean> mData, List<BillDetailBean.BillDataBean.PaymentLogBean> mChildData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mChildData = mChildData;
    }

    /**
     * 设置ExpandableListView展开的时候回调的接口
     */
    public void setOnGroupExpandedListener(OnGroupExpandedListener listener) {
        this.mOnGroupExpandedListener = listener;
    }


    /**
     * Only stores the index; the highlight shows once the group views are rebuilt.
     */
    public void selectPosition(int position) {
        this.position = position;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }//返回父项个数

    @Override
    public int getChildrenCount(int groupPosition) {//返回对应的父项下面子项的个数
        // Each period has one child that shows its whole payment log, so this stays 1 even for an
        // empty log, which the child view then shows as the no-data text.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {//返回对应父项
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {//返回对应子项：组内唯一的子项，即该组的整份还款记录
        return mData.get(groupPosition).getPayment_log();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }//返回对应父项的id

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0 in practice, because every group has exactly one child.
        return childPosition;
    }//返回对应的子项的id

    @Override
    public boolean hasStableIds() {
        return true;
    }//是否稳定

    /*******
     * 绑定ExpandableListView数据源
     *****/
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {//返回父项所要显示的样式
        GroupViewHolder viewHolder = null;
        // A row is inflated and its four text views cached in the tag only when there is no
        // recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_bill_periods, parent, false);
            viewHolder = new GroupViewHolder();
            viewHolder.tvPeriods = convertView.findViewById(R.id.tv_periods);
            viewHolder.tvDate = convertView.findViewById(R.id.tv_date);
            viewHolder.tvMoney = convertView.findViewById(R.id.tv_money);
            viewHolder.tvStatus = convertView.findViewById(R.id.tv_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        BillDetailBean.BillDataBean bean = mData.get(groupPosition);
        viewHolder.tvPeriods.setText(bean.getBill_current_num());
        // For type "1" only the first four characters of the bill date are shown; a shorter date is
        // shown as it is.
        if ("1".equals(bean.getType())) {
            String billDate = StringUtil.removeNull(bean.getBill_date());
            String year = billDate.length() > 4 ? billDate.substring(0, 4) : billDate;
            viewHolder.tvDate.setText(year);
        } else {
            viewHolder.tvDate.setText(StringUtil.removeNull(bean.getBill_date()));
        }
        viewHolder.tvMoney.setText(bean.getNewbalance());

        // Status codes map to a label and color: -1 not yet billed, 0 owed, 1 settled, 2 overdue,
        // 3 repaid. Any other code keeps these defaults, the owed label and its color; for example
        // 2 gives the overdue label in color_e3455c.
        int repayStatus = bean.getBill_status();
        String status = "欠款";
        int color = mContext.getResources().getColor(R.color.color_fe8db1);
        if (repayStatus == -1) {
            status = "未出账";
            color = mContext.getResources().getColor(R.color.color_64c8c8);
        } else if (repayStatus == 0) {
            status = "欠款";
            color = mContext.getResources().getColor(R.color.color_fe8db1);
        } else if (repayStatus == 1) {
            status = "已结清";
            color = mContext.getResources().getColor(R.color.color_39b2ff);
        } else if (repayStatus == 2) {
            status = "逾期";
            color = mContext.getResources().getColor(R.color.color_e3455c);
        } else if (repayStatus == 3) {
            status = "已还款";
            color = mContext.getResources().getColor(R.color.color_39b2ff);
        }

        viewHolder.tvStatus.setText(status);
        viewHolder.tvStatus.setTextColor(color);

        // Both branches set the colors, because a recycled row would otherwise keep the red from a
        // group highlighted earlier.
        if (position == groupPosition) {
            viewHolder.tvPeriods.setTextColor(mContext.getResources().getColor(R.color.red));
            viewHolder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            viewHolder.tvPeriods.setTextColor(mContext.getResources().getColor(R.color.gray_color));
            viewHolder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.gray_color));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {//返回子项所要显示的样式
        ChildViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_bill_periods, parent, false);
            viewHolder = new ChildViewHolder();
            viewHolder.tvNoData = convertView.findViewById(R.id.tv_no_data);
            viewHolder.recyclerView = convertView.findViewById(R.id.recycler_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        viewHolder.tvNoData.setVisibility(View.VISIBLE);
        // The copy in mChildData is used only for the size test; the nested adapter below gets the
        // bean's own list.
        mChildData.clear();
        mChildData.addAll(mData.get(groupPosition).getPayment_log());
        // An empty log shows only the no-data text and hides the RecyclerView.
        if (mChildData.size() == 0) {
            viewHolder.tvNoData.setVisibility(View.VISIBLE);
            viewHolder.recyclerView.setVisibility(View.GONE);
        } else if (mChildData.size() > 0) {
            viewHolder.tvNoData.setVisibility(View.GONE);
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are built on every bind, so a child row recycled
            // from another group still shows this group's log.
            viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            BillPeriodsAdapter periodsAdapter = new BillPeriodsAdapter(mContext, mData.get(groupPosition).getPayment_log());
            viewHolder.recyclerView.setAdapter(periodsAdapter);
            periodsAdapter.notifyDataSetChanged();
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;//子项是否可选中，如果需要设置子项的点击事件，需要返回true
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // The expanded group becomes the highlighted one before the optional listener is told its
        // index.
        position = groupPosition;
        if (mOnGroupExpandedListener != null) {
            mOnGroupExpandedListener.onGroupExpanded(groupPosition);
        }
    }

    private static class GroupViewHolder {
        TextView tvPeriods, tvDate, tvMoney, tvStatus;
    }

    private static class ChildViewHolder {
        TextView tvNoData;
        RecyclerView recyclerView;
    }
}

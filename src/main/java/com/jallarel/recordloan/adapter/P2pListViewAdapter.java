/*
 * Fills each row of a letter-indexed sort list with a bill category's name, logo and sync marker.
 * The base adapter holds the category list as mDatas and calls the three overrides. getLayoutId
 * names the row layout, getViewHolder finds the row's views once, and bindValues fills them for
 * one position.
 */
package com.jallarel.recordloan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

import me.zhouzhuo.zzletterssidebar.adapter.BaseSortListViewAdapter;
import me.zhouzhuo.zzletterssidebar.viewholder.BaseViewHolder;

public class P2pListViewAdapter extends BaseSortListViewAdapter<BillCategorysBean.Category,P2pListViewAdapter.ViewHolder> {
    Context mContext;

    public P2pListViewAdapter(Context context,List<BillCategorysBean.Category> mDatas){
        super(context, mDatas);
        this.mContext = context;
    }

    @Override
    public ViewHolder getViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mTitle = convertView.findViewById(R.id.tv_title);
        viewHolder.riIcon = convertView.findViewById(R.id.ri_icon);
        viewHolder.mSynchronize = convertView.findViewById(R.id.tv_synchronize);
        return viewHolder;
    }

    @Override
    public void bindValues(ViewHolder holder, int pos) {
        BillCategorysBean.Category category = mDatas.get(pos);
        holder.mTitle.setText(category.category_name);
        // thumbnail(0.1f) first shows the logo at a tenth of its size while the full image loads.
        Glide.with(mContext)
                .load(category.logo)
                .thumbnail(0.1f)
                .into(holder.riIcon);
        // Only is_sync equal to 1 shows the sync label; every other value hides it. Both branches
        // set the visibility, so a reused row view does not keep the previous row's state.
        if(category.is_sync==1){
            holder.mSynchronize.setVisibility(View.VISIBLE);
        }else{
            holder.mSynchronize.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_p2p_platform;
    }

    public static class ViewHolder extends BaseViewHolder {
        TextView mTitle;
        RoundImageView riIcon;
        TextView mSynchronize;
    }
}

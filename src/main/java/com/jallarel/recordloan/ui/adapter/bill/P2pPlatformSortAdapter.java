/*
 * Binds bill categories into a letter-indexed list whose sorting, index letters and clicks come
 * from BaseSortRecyclerViewAdapter. This class supplies only the item layout, its view holder and
 * the row contents. Each row shows the category name, its logo loaded through Glide, and a sync
 * tag chosen by is_sync.
 */
package com.jallarel.recordloan.ui.adapter.bill;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzletterssidebar.adapter.BaseSortRecyclerViewAdapter;
import me.zhouzhuo.zzletterssidebar.viewholder.BaseRecyclerViewHolder;

/**
 * The base class keeps the data in mDatas and draws the letter index. Binding reads mDatas, not
 * mList.
 */
public class P2pPlatformSortAdapter extends BaseSortRecyclerViewAdapter<BillCategorysBean.Category, BaseRecyclerViewHolder> {

    /**
     * Used only to start Glide loads during binding.
     */
    Context mContext;
    List<BillCategorysBean.Category> mList = new ArrayList<>();

    public P2pPlatformSortAdapter(Context context, List<BillCategorysBean.Category> list) {
        super(context,list);

        mContext = context;
        // Only a second reference to the same list; nothing in this class reads it.
        mList = list;
    }

    @Override
    public int getHeaderLayoutId() {
        // Header and footer both return 0; only the item layout below is supplied.
        return 0;
    }

    @Override
    public int getFooterLayoutId() {
        return 0;
    }

    /**
     * 列表项布局
     */
    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_p2p_platform;
    }

    @Override
    public BaseRecyclerViewHolder getViewHolder(View view, int viewType) {
        // Every view type gets a MyViewHolder, so rows made here pass the instanceof check in
        // binding.
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

        //只绑定数据范围内的列表项
        if (!(holder instanceof MyViewHolder) || position >= mDatas.size()) {
            // With 5 entries, position 5 returns here before mDatas.get could throw.
            return;
        }

        //初始化字母索引（BaseSortRecyclerViewAdapter）
        initLetter(holder, position);
        BillCategorysBean.Category category = mDatas.get(position);

        ((P2pPlatformSortAdapter.MyViewHolder)holder).mTitle.setText(category.category_name);
        // thumbnail(0.1f) shows a tenth-size version of the same logo until the full image
        // arrives.
        Glide.with(mContext).load(category.logo).thumbnail(0.1f).into(((P2pPlatformSortAdapter.MyViewHolder)holder).riIcon);

        //如果是1就显示同步标识
        if (category.is_sync == 1) {
            ((P2pPlatformSortAdapter.MyViewHolder)holder).mSynchronize.setVisibility(View.VISIBLE);
        }else {
            ((P2pPlatformSortAdapter.MyViewHolder)holder).mSynchronize.setVisibility(View.GONE);
        }

        // Click handling comes from the base class; this adapter keeps no listener of its own.
        initClickListener(holder, position);

    }

    public static class MyViewHolder extends BaseRecyclerViewHolder {

        RoundImageView riIcon ;
        TextView mTitle ;
        /**
         * Set to shown or hidden on every bind, so a recycled row never keeps another row's sync
         * tag.
         */
        TextView mSynchronize;

        public MyViewHolder(View itemView) {
            super(itemView);

            // These ids must exist in adapter_p2p_platform; otherwise the fields stay null and
            // binding fails on them.
            riIcon = itemView.findViewById(R.id.ri_icon);
            mTitle = itemView.findViewById(R.id.tv_title) ;
            mSynchronize = itemView.findViewById(R.id.tv_synchronize);
        }
    }

}

/*
 * Fills the same platform row as P2pPlatformAdapter, but through a base class from the
 * letters-sidebar library. That base class holds the data as mDatas and provides initLetter and
 * initClickListener. getViewHolder wraps each row in MyViewHolder. onBindViewHolder then fills the
 * name, logo and sync badge from mDatas and hands letter and click setup to the inherited helpers.
 * The layout comes from getItemLayoutId, and both header and footer ids are 0.
 */
package com.jallarel.recordloan.adapter.bill;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.List;

import me.zhouzhuo.zzletterssidebar.adapter.BaseSortRecyclerViewAdapter;
import me.zhouzhuo.zzletterssidebar.viewholder.BaseRecyclerViewHolder;

/**
 * @Description: P2p平台
 */

public class P2pPlatformSortAdapter extends BaseSortRecyclerViewAdapter<BillCategorysBean.Category,BaseRecyclerViewHolder> {

    Context mContext;
    /**
     * Holds the constructor's list, but binding reads mDatas from the base class, not this field.
     */
    List<BillCategorysBean.Category> mList;

    public P2pPlatformSortAdapter(Context context, List<BillCategorysBean.Category> list) {
        super(context,list);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public BaseRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Only MyViewHolder instances at a position below mDatas.size() are bound. Any other
        // holder, or a position at or past the end, is left untouched, which keeps mDatas.get from
        // going out of range.
        if (holder instanceof P2pPlatformSortAdapter.MyViewHolder) {
            if (position<mDatas.size()) {
                // Inherited from the base adapter and called with the same holder and position
                // before the row fields are filled.
                initLetter(holder, position);
                BillCategorysBean.Category category = mDatas.get(position);
                //标题
                ((MyViewHolder) holder).mTitle.setText(category.category_name);

                Glide.with(mContext)
                        .load(category.logo)
                        .thumbnail(0.1f)
                        .into(((MyViewHolder) holder).riIcon);

                // The badge shows only when is_sync equals 1. Setting both states matters because
                // holders are recycled between rows.
                if (category.is_sync == 1) {
                    ((MyViewHolder) holder).mSynchronize.setVisibility(View.VISIBLE);
                } else {
                    ((MyViewHolder) holder).mSynchronize.setVisibility(View.GONE);
                }
                // Clicks are set up by the base class, since this adapter keeps no click listener
                // of its own.
                initClickListener(holder, position);
            }
        }
    }


    /**
     * Declared static so each holder keeps no reference to the adapter.
     */
    static class MyViewHolder extends BaseRecyclerViewHolder {
        RoundImageView riIcon;
        TextView mTitle, mSynchronize;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            riIcon = itemView.findViewById(R.id.ri_icon);
            mTitle = itemView.findViewById(R.id.tv_title);
            mSynchronize = itemView.findViewById(R.id.tv_synchronize);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_p2p_platform;
    }

    /**
     * This adapter returns 0 for both the header and the footer layout id.
     */
    @Override
    public int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public int getFooterLayoutId() {
        return 0;
    }


}

/*
 * Binds a list of platform categories to rows that show each one's name, logo and a sync badge.
 * The constructor stores the caller's list, so the row count and contents follow that list
 * whenever the caller notifies the adapter. A tap forwards the row position to an optional
 * OnItemClickListener, which can look the category up in the same list.
 */
package com.jallarel.recordloan.adapter.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: P2p平台
 */

public class P2pPlatformAdapter extends RecyclerView.Adapter<P2pPlatformAdapter.ViewHolder> {

    Context mContext;
    /**
     * The empty list is only a starting value; the constructor always replaces it with the
     * caller's list.
     */
    List<BillCategorysBean.Category> mList = new ArrayList<>();
    OnItemClickListener onItemClickListener;

    public P2pPlatformAdapter(Context context, List<BillCategorysBean.Category> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_p2p_platform, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BillCategorysBean.Category category = mList.get(position);
        //标题
        holder.mTitle.setText(category.category_name);

        // Glide first requests a thumbnail at one tenth of the full size, which can appear while
        // the full logo loads into the round image.
        Glide.with(mContext)
                .load(category.logo)
                .thumbnail(0.1f)
                .into(holder.riIcon);

        // The badge shows only when is_sync is exactly 1; 0 or any other value hides it. Both
        // branches are needed because a recycled holder keeps the visibility left by its previous
        // row.
        if (category.is_sync == 1) {
            holder.mSynchronize.setVisibility(View.VISIBLE);
        } else {
            holder.mSynchronize.setVisibility(View.GONE);
        }

        // The position captured at bind time is the one reported to the listener.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the three row views once per inflated row, so later binds do not search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView riIcon;
        TextView mTitle, mSynchronize;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            riIcon = itemView.findViewById(R.id.ri_icon);
            mTitle = itemView.findViewById(R.id.tv_title);
            mSynchronize = itemView.findViewById(R.id.tv_synchronize);
        }
    }
}

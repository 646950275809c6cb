/*
 * Shows a list of loan platform categories, with each row showing a logo loaded through Glide, the
 * category name and a sync label. The caller supplies the list at construction, and the adapter
 * reads it directly on every bind and count. A row click forwards the view and position to the
 * OnItemClickListener, and the host looks up the category in its own list.
 */
package com.jallarel.recordloan.ui.adapter.bill;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 网贷平台选择
 */
public class P2pPlatformAdapter extends RecyclerView.Adapter<P2pPlatformAdapter.ViewHolder> {

    Context mContext ;
    /**
     * The constructor overwrites this with the caller's list, which is kept by reference. Later
     * changes to that list show up once the adapter is notified.
     */
    List<BillCategorysBean.Category> mList = new ArrayList<>();
    OnItemClickListener onItemClickListener;

    public P2pPlatformAdapter( Context context, List<BillCategorysBean.Category> list) {
        mContext = context;
        mList = list ;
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

        holder.mTitle.setText(category.category_name);
        // thumbnail(0.1f) first shows a copy at a tenth of the size while the full logo loads.
        Glide.with(mContext).load(category.logo).thumbnail(0.1f).into(holder.riIcon);

        //如果是1就显示同步标识
        if (category.is_sync == 1) {
            holder.mSynchronize.setVisibility(View.VISIBLE);
        }else {
            holder.mSynchronize.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView riIcon ;
        TextView mTitle ;
        TextView mSynchronize;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            riIcon = itemView.findViewById(R.id.ri_icon);
            mTitle = itemView.findViewById(R.id.tv_title) ;
            mSynchronize = itemView.findViewById(R.id.tv_synchronize);

        }
    }
}

/*
 * Lists bill import categories, each with a logo loaded by Glide, a name and a description. Only
 * the first row shows view0 and view2; every other row shows view1 instead. A tap opens a screen
 * chosen by the row's position rather than by the category's data, so the order of the list
 * decides where each row leads.
 */
package com.jallarel.recordloan.ui.adapter.bill;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.ui.activity.bill.BankCardActivity;
import com.jallarel.recordloan.ui.activity.bill.HandBillActivity;
import com.jallarel.recordloan.ui.activity.bill.LiftBillActivity;
import com.jallarel.recordloan.ui.activity.bill.P2pPlatformActivity;
import com.jallarel.recordloan.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImportBillAdapter extends RecyclerView.Adapter<ImportBillAdapter.ViewHold> {
    Context mContext;
    List<BillCategorysBean.Category> mList = new ArrayList<>();

    public ImportBillAdapter(Context mContext, List<BillCategorysBean.Category> list) {
        this.mContext = mContext;
        // The list is kept by reference, and its order must match the position switch in the click
        // handler.
        this.mList = list;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_import_bill, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, final int position) {
        BillCategorysBean.Category category = mList.get(position);
        holder.tvTitle.setText(category.category_name);
        holder.tvContent.setText(category.description);
        // thumbnail(0.1f) first shows a copy at a tenth of the size while the full image loads.
        Glide.with(mContext).load(category.logo).thumbnail(0.1f).into(holder.riIcon);

        // Both branches set all three views because holders are recycled; setting only some would
        // carry the first row's layout into later rows.
        if (position == 0) {
            holder.view0.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        } else {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
            holder.view0.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions 0 to 3 open the four import screens, and a fifth or later row does
                // nothing when tapped. For example, whatever category sits at index 1 opens
                // P2pPlatformActivity, regardless of its name.
                switch (position) {
                    case 0://信用卡
                        mContext.startActivity(new Intent(mContext, BankCardActivity.class));
                        break;
                    case 1://网贷
                        mContext.startActivity(new Intent(mContext, P2pPlatformActivity.class));
                        break;
                    case 2://生活账单
                        mContext.startActivity(new Intent(mContext, LiftBillActivity.class));
                        break;
                    case 3://手动记账
                        mContext.startActivity(new Intent(mContext, HandBillActivity.class));
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHold extends RecyclerView.ViewHolder {

        RoundImageView riIcon;
        TextView tvTitle, tvContent;
        View view0, view1, view2;

        public ViewHold(View v) {
            super(v);
            riIcon = v.findViewById(R.id.ri_icon);
            tvTitle = v.findViewById(R.id.tv_title);
            tvContent = v.findViewById(R.id.tv_content);
            view0 = v.findViewById(R.id.view0);
            view1 = v.findViewById(R.id.view1);
            view2 = v.findViewById(R.id.view2);
        }
    }

}

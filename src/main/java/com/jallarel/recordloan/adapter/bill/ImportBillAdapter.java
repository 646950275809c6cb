/*
 * Lists bill import categories, each with a name, a description and a logo loaded by Glide. A tap
 * opens a screen chosen by the row's position and not by the category's fields. Position 0 opens
 * the bank card screen, 1 the P2P platform screen, 2 the life bill screen and 3 the hand bill
 * screen. The list order must match this mapping, and rows past index 3 are shown but do nothing
 * when tapped.
 */
package com.jallarel.recordloan.adapter.bill;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.bill.BankCardActivity;
import com.jallarel.recordloan.activity.bill.HandBillActivity;
import com.jallarel.recordloan.activity.bill.LiftBillActivity;
import com.jallarel.recordloan.activity.bill.P2pPlatformActivity;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入账单
 */
public class ImportBillAdapter extends RecyclerView.Adapter<ImportBillAdapter.ViewHold> {
    /**
     * The empty starting list is replaced by the constructor argument. getItemCount calls size()
     * with no null check, so that argument must not be null.
     */
    List<BillCategorysBean.Category> mList = new ArrayList<>();
    Context mContext;


    public ImportBillAdapter(Context mContext, List<BillCategorysBean.Category> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_import_bill, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, final int position) {
        BillCategorysBean.Category importBillBean = mList.get(position);
        holder.tvTitle.setText(importBillBean.category_name);
        holder.tvContent.setText(importBillBean.description);
        // thumbnail(0.1f) makes Glide show a copy at a tenth of the target size first while the
        // full logo loads.
        Glide.with(mContext).load(importBillBean.logo).thumbnail(0.1f).into(holder.riIcon);

        // The first row shows view0 and view2 and hides view1, and every other row does the
        // reverse, so only the first row's layout differs. Both branches set all three views
        // because holders are reused.
        if (position == 0) {
            holder.view0.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        } else {
            holder.view0.setVisibility(View.GONE);
            holder.view2.setVisibility(View.GONE);
            holder.view1.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target screen depends only on the bound position, so reordering the list
                // changes which screen a category opens.
                switch (position) {
                    case 0:
                        mContext.startActivity(new Intent(mContext, BankCardActivity.class));
                        break;
                    case 1:
                        mContext.startActivity(new Intent(mContext, P2pPlatformActivity.class));
                        break;
                    case 2:
                        mContext.startActivity(new Intent(mContext, LiftBillActivity.class));
                        break;
                    case 3:
                        mContext.startActivity(new Intent(mContext, HandBillActivity.class));
                        break;
                    default:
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
        TextView tvTitle;
        TextView tvContent;
        View view0, view1, view2;

        public ViewHold(View itemView) {
            super(itemView);
            riIcon = itemView.findViewById(R.id.ri_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            view0 = itemView.findViewById(R.id.view0);
            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);
        }
    }


}

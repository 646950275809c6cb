/*
 * Lists life bill categories with their names and Glide-loaded logos. A tap opens a screen chosen
 * by the category's code, not its position: house loan, auto loan or a general living bill. Each
 * screen receives the category name as the "title" extra and the id as the "category_id" extra,
 * both passed through StringUtil.removeNull. A code that matches none of the three does nothing on
 * tap.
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
import com.jallarel.recordloan.activity.bill.CarLoanActivity;
import com.jallarel.recordloan.activity.bill.HouseLoanActivity;
import com.jallarel.recordloan.activity.bill.OtherBillActivity;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.module.bill.BillCode;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加生活账单
 */
public class LiftBillAdapter extends RecyclerView.Adapter<LiftBillAdapter.ViewHold> {
    /**
     * The empty starting list is replaced by the constructor argument, which must not be null
     * because getItemCount calls size() on it.
     */
    List<BillCategorysBean.Category> mList = new ArrayList<>();
    Context mContext;

    public LiftBillAdapter(Context mContext, List<BillCategorysBean.Category> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lift_bill, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, final int position) {
        final BillCategorysBean.Category category = mList.get(position);
        holder.mName.setText(category.category_name);
        Glide.with(mContext).load(category.logo).into(holder.riIcon);

        // The code is read at bind time and held in a final local, so the click handler uses the
        // value this row was bound with.
        final String code = category.code;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling equals on the BillCode constant means a null code simply matches no
                // branch.
                if (BillCode.HOUSE_LOAN.equals(code)) {
                    Intent intent = new Intent(mContext, HouseLoanActivity.class);
                    intent.putExtra("title", StringUtil.removeNull(category.category_name));
                    // All three branches send the same two extras, so any screen opened from here
                    // reads title and category_id.
                    intent.putExtra("category_id", StringUtil.removeNull(Integer.valueOf(category.category_id)));
                    mContext.startActivity(intent);

                } else if (BillCode.AOTU_LOAN.equals(code)) {// 汽车贷款
                    Intent intent = new Intent(mContext, CarLoanActivity.class);
                    intent.putExtra("title", StringUtil.removeNull(category.category_name));
                    intent.putExtra("category_id", StringUtil.removeNull(Integer.valueOf(category.category_id)));
                    mContext.startActivity(intent);

                } else if (BillCode.LIVE.equals(code)) {
                    Intent intent = new Intent(mContext, OtherBillActivity.class);
                    intent.putExtra("title", StringUtil.removeNull(category.category_name));
                    intent.putExtra("category_id", StringUtil.removeNull(Integer.valueOf(category.category_id)));
                    mContext.startActivity(intent);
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
        TextView mName;

        public ViewHold(View itemView) {
            super(itemView);
            riIcon = itemView.findViewById(R.id.ri_icon);
            mName = itemView.findViewById(R.id.tv_name);
        }
    }


}

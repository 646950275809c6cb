/*
 * Lists bill categories with their logo and name, and routes a tap by the category's code, not by
 * its position. The house loan, auto loan and living codes open HouseLoanActivity, CarLoanActivity
 * and OtherBillActivity, each given the category's title and id as extras. Any other code makes
 * the tap do nothing.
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
import com.jallarel.recordloan.module.bill.BillCode;
import com.jallarel.recordloan.ui.activity.bill.CarLoanActivity;
import com.jallarel.recordloan.ui.activity.bill.HouseLoanActivity;
import com.jallarel.recordloan.ui.activity.bill.OtherBillActivity;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LiftBillAdapter extends RecyclerView.Adapter<LiftBillAdapter.ViewHold> {
    Context mContext;
    List<BillCategorysBean.Category> mList = new ArrayList<>();

    public LiftBillAdapter(Context mContext, List<BillCategorysBean.Category> list) {
        this.mContext = mContext;
        // The list is kept by reference, so the item count follows the caller's list.
        this.mList = list;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lift_bill, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {
        final BillCategorysBean.Category category = mList.get(position);
        holder.mName.setText(category.category_name);
        // Each bind starts a new load into the round icon, replacing the image a recycled holder
        // showed for another category.
        Glide.with(mContext).load(category.logo).into(holder.riIcon);
        // Captured in a final local so the listener built during this bind keeps this row's code
        // even after the holder is rebound to another category.
        final String code = category.code;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three branches put the same two extras, "title" and "category_id", and
                // differ only in the activity they start.
                if (BillCode.HOUSE_LOAN.equals(code)) {
                    Intent intent = new Intent(mContext, HouseLoanActivity.class);
                    intent.putExtra("title", StringUtil.removeNull(category.category_name));
                    intent.putExtra("category_id", StringUtil.removeNull(Integer.valueOf(category.category_id)));
                    mContext.startActivity(intent);
                } else if (BillCode.AOTU_LOAN.equals(code)) {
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
        // The count is the list size, so an empty list shows no rows.
        return mList.size();
    }

    public class ViewHold extends RecyclerView.ViewHolder {

        RoundImageView riIcon;
        TextView mName;

        public ViewHold(View v) {
            super(v);
            riIcon = v.findViewById(R.id.ri_icon);
            mName = v.findViewById(R.id.tv_name);
        }
    }

}

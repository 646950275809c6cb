/*
 * Shows a fixed three-row list of repayment settings, each row pairing a label from title with a
 * value from one of three string fields. The date defaults to today in yyyy-MM-dd form. Callers
 * change values through the setters, which do not notify the adapter, so a row shows a new value
 * only after it is rebound. A tap on any row is passed with its position to the optional
 * OnItemClickListener.
 */
package com.jallarel.recordloan.adapter.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.util.TimeUtils;

import java.util.Date;

/**
 * @Description: 其他账单Adapter
 */

public class OtherBillAdapter extends RecyclerView.Adapter<OtherBillAdapter.ViewHold> {

    Context mContext;
    OnItemClickListener onItemClickListener;

    /**
     * Computed once when the adapter is created, so row 0 shows that day until setDate replaces
     * it.
     */
    String mDate = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
    String repaymentMonth = "每月";
    String mType = "1期";
    /**
     * The order here fixes the row positions: 0 shows mDate, 1 shows repaymentMonth and 2 shows
     * mType. Both getItemCount and the switch in onBindViewHolder rely on this order, so adding a
     * row means changing both.
     */
    String[] title = new String[]{"首次还款日", "还款周期", "还款期数"};

    public OtherBillAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public void setMonth(String repaymentMonth) {
        this.repaymentMonth = repaymentMonth;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the adapter_car_loan row layout. This adapter writes only the name and value
        // views of that layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_car_loan, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, final int position) {
        holder.tvName.setText(title[position]);
        // Only positions 0 to 2 reach this switch, because getItemCount returns title.length,
        // which is 3.
        switch (position) {
            case 0:
                holder.tvValue.setText(mDate);
                break;
            case 1:
                holder.tvValue.setText(repaymentMonth);
                break;
            case 2:
                holder.tvValue.setText(mType);
                break;
        }
        // A new listener is set on each bind so that it carries the position of the row it is now
        // bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return title.length;
    }

    public class ViewHold extends RecyclerView.ViewHolder {

        TextView tvName;
        EditText etValue;
        TextView tvValue;
        ImageView ivRight;

        public ViewHold(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            etValue = view.findViewById(R.id.et_value);
            tvValue = view.findViewById(R.id.tv_value);
            ivRight = view.findViewById(R.id.iv_right);
        }
    }
}

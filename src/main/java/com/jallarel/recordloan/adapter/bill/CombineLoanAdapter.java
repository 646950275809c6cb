/*
 * Builds a fixed two-row form for a combined loan: first repayment date and repayment term, each
 * shown as text with an arrow. Values come from setDate and setMonth, and default to today's date
 * and a 20-year, 240-period label. Each row tap goes to the item listener with its position, so
 * the caller can pick a new value, call a setter and notify the adapter.
 */
package com.jallarel.recordloan.adapter.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.util.TimeUtils;

import java.util.Date;

/**
 * 组合贷 - 还款信息
 */
public class CombineLoanAdapter extends RecyclerView.Adapter<CombineLoanAdapter.ViewHold> {

    Context mContext;
    /**
     * Sets the row count through getItemCount and the label of each row by position.
     */
    String[] title = {"首期还款日", "还款期限"};

    /**
     * Shown exactly as given, with no unit added, so a caller of setMonth passes the full label.
     */
    String repaymentMonth = "20年/240期";
    String mDate = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");

    public CombineLoanAdapter(Context mContext) {
        this.mContext = mContext;
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public void setMonth(String month) {
        this.repaymentMonth = month;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_combine_loan, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, final int position) {
        holder.tvName.setText(title[position]);
        // Both cases reset every view, so a reused holder is always fully set. The edit field
        // stays hidden in every row, and no position above 1 is bound because the count is the
        // title length.
        switch (position) {
            case 0:
                holder.tvValue.setVisibility(View.VISIBLE);
                holder.ivRight.setVisibility(View.VISIBLE);
                holder.etValue.setVisibility(View.GONE);
                holder.tvValue.setText(mDate);
                break;
            case 1:
                holder.tvValue.setVisibility(View.VISIBLE);
                holder.ivRight.setVisibility(View.VISIBLE);
                holder.etValue.setVisibility(View.GONE);
                holder.tvValue.setText(repaymentMonth);
                break;
            default:
                break;
        }
        // The position is captured at bind, and the listener may be null until
        // setOnItemClickListener is called.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return title.length;
    }

    static class ViewHold extends RecyclerView.ViewHolder {
        TextView tvName;
        EditText etValue;
        TextView tvValue;
        ImageView ivRight;

        /**
         * Private, so holders are only created through onCreateViewHolder.
         */
        private ViewHold(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            etValue = itemView.findViewById(R.id.et_value);
            tvValue = itemView.findViewById(R.id.tv_value);
            ivRight = itemView.findViewById(R.id.iv_right);
        }
    }


}

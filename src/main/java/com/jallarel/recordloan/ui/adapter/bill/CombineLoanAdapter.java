/*
 * Two-row form for the first repayment date and the repayment term, each shown as a text value
 * with an arrow. Tapping a row passes its index to the OnItemClickListener. The setters only store
 * new values, so rows must be rebound before they show them.
 */
package com.jallarel.recordloan.ui.adapter.bill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.util.TimeUtils;

import java.util.Date;

public class CombineLoanAdapter extends RecyclerView.Adapter<CombineLoanAdapter.ViewHold> {
    Context mContext;
    OnItemClickListener onItemClickListener;
    String[] title = {"首期还款日", "还款期限"};
    /**
     * Default term label, 20 years over 240 periods. setMonth replaces the whole label, so callers
     * pass the full display text.
     */
    String repaymentMonth = "20年/240期";//还款期限,默认20年/240期
    /**
     * Today's date as yyyy-MM-dd, taken when the adapter is built.
     */
    String mDate = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");

    public CombineLoanAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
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
        // Both cases set the same visibility, so a recycled holder always shows the text value and
        // arrow and hides the edit box. The count is fixed at the title length, so no other
        // position is ever bound.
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
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the index captured at bind time: 0 for the date row, 1 for the term
                    // row.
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

        TextView tvName, tvValue;
        EditText etValue;
        ImageView ivRight;

        public ViewHold(View v) {
            super(v);
            tvName = v.findViewById(R.id.tv_name);
            etValue = v.findViewById(R.id.et_value);
            tvValue = v.findViewById(R.id.tv_value);
            ivRight = v.findViewById(R.id.iv_right);
        }
    }

}

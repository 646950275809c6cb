/*
 * Drives a fixed four-row loan form: first repayment date, repayment term, annual rate in percent,
 * and repayment method. Rows 0, 1 and 3 show a text value with an arrow and report taps through
 * OnItemClickListener. Row 2 holds an editable rate that is reported through OnEditTextListener.
 * Values start at the defaults below, and the setters only store new ones, so rows must be rebound
 * before they show them.
 */
package com.jallarel.recordloan.ui.adapter.bill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.listener.OnEditTextListener;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.util.TimeUtils;
import com.jallarel.recordloan.util.ToastUtils;

import java.util.Date;

public class CarLoanAdapter extends RecyclerView.Adapter<CarLoanAdapter.ViewHold> {
    Context mContext;
    OnItemClickListener onItemClickListener;
    OnEditTextListener onEditTextListener;
    /**
     * Only changes how the term is shown: 1 shows the bare value, and any other flag appends the
     * month character.
     */
    int mFlag;
    String[] title = {"首期还款日", "还款期限", "年利率（%）", "还款方式"};
    String loanApr = "4.9";//利率
    String repaymentMonth = "1";//还款月份,默认1
    String mType = "等额本金";
    /**
     * Today's date as yyyy-MM-dd, taken when the adapter is built.
     */
    String mDate = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");

    public CarLoanAdapter(Context mContext, int flag) {
        this.mContext = mContext;
        this.mFlag = flag;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnEditTextListener(OnEditTextListener listener) {
        this.onEditTextListener = listener;
    }

    public void setDate(String date) {
        this.mDate = date;
    }


    public void setMonth(String month) {
        this.repaymentMonth = month;
    }

    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_car_loan, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(final ViewHold holder, final int position) {
        holder.tvName.setText(title[position]);
        // Visibility is reset on every bind because holders are recycled; without this, a holder
        // once used for the rate row could show its edit box in another row.
        holder.tvValue.setVisibility(View.VISIBLE);
        holder.etValue.setVisibility(View.GONE);
        holder.ivRight.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                holder.tvValue.setText(mDate);
                break;
            case 1:
                if (mFlag == 1) {
                    holder.tvValue.setText(repaymentMonth);
                } else if (mFlag == 2) {
                    // Example: with repaymentMonth "12", flag 1 shows "12", while flag 2 or any
                    // other value shows "12月".
                    holder.tvValue.setText(repaymentMonth + "月");
                } else {
                    holder.tvValue.setText(repaymentMonth + "月");
                }
                break;
            case 2:
                holder.tvValue.setVisibility(View.GONE);
                // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
                holder.ivRight.setVisibility(View.INVISIBLE);
                holder.etValue.setVisibility(View.VISIBLE);
                holder.etValue.setText(loanApr);
                break;
            case 3:
                holder.tvValue.setText(mType);
                break;
        }

        holder.etValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text is stored in loanApr before the listener check, so it is kept
                // even with no listener. An empty value shows a toast and does not reach the
                // listener.
                loanApr = holder.etValue.getText().toString().trim();
                if (onEditTextListener != null) {
                    if (TextUtils.isEmpty(loanApr)) {
                        ToastUtils.showShort(mContext, "年利率不能为空");
                        return;
                    }
                    onEditTextListener.onEditTextClick(loanApr, position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the index captured at bind time, 0 to 3, matching the title array.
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

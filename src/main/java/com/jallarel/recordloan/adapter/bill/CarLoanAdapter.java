/*
 * Builds a fixed four-row form for car loan repayment settings: first repayment date, term, annual
 * rate and repayment method. The date, term and method rows show values the caller sets through
 * setDate, setMonth and setType, and they send taps to the item listener. The rate row is an edit
 * field whose text is written into loanApr and passed to the edit listener. The setters only store
 * values, so the caller must notify the adapter before the rows show them.
 */
package com.jallarel.recordloan.adapter.bill;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.listener.OnEditTextListener;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.util.TimeUtils;
import com.jallarel.recordloan.util.ToastUtils;

import java.util.Date;

/**
 * 车贷 - 还款方式
 */
public class CarLoanAdapter extends RecyclerView.Adapter<CarLoanAdapter.ViewHold> {

    Context mContext;
    /**
     * Fixes the row count and order: getItemCount returns this length, and the switch cases 0 to 3
     * in onBindViewHolder follow the same order.
     */
    String[] title = {"首期还款日", "还款期限", "年利率（%）", "还款方式"};
    /**
     * Changes only the term row: with 1 the term is shown as given, and with any other value 月 is
     * appended.
     */
    int mFlag;
    /**
     * Starts at 4.9 and is overwritten on every change of the rate field, so a rebind of that row
     * shows the last typed value.
     */
    String loanApr = "4.9";
    String repaymentMonth = "1";
    String mType = "等额本金";
    /**
     * Today's date, formatted when the adapter is created.
     */
    String mDate = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");

    public CarLoanAdapter(Context mContext, int mFlag) {
        this.mContext = mContext;
        this.mFlag = mFlag;
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnEditTextListener onEditTextListener;

    public void setOnEditTextListener(OnEditTextListener onEditTextListener) {
        this.onEditTextListener = onEditTextListener;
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
    public void onBindViewHolder(ViewHold holder, final int position) {
        holder.tvName.setText(title[position]);
        // Each bind first resets the row to a text value with an arrow, because holders are
        // reused; only the rate row then switches to the edit field.
        holder.tvValue.setVisibility(View.VISIBLE);
        holder.etValue.setVisibility(View.GONE);
        holder.ivRight.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                holder.tvValue.setText(mDate);
                break;
            case 1:
                // Example: after setMonth("12"), flag 1 shows "12", while flag 2 or any other flag
                // shows "12月".
                if (mFlag == 1) {
                    holder.tvValue.setText(repaymentMonth);

                } else if (mFlag == 2) {
                    holder.tvValue.setText(repaymentMonth + "月");

                } else {
                    holder.tvValue.setText(repaymentMonth + "月");
                }
                break;
            case 2:
                holder.tvValue.setVisibility(View.GONE);
                // INVISIBLE hides the arrow but keeps its space, so the rate row lines up with the
                // others.
                holder.ivRight.setVisibility(View.INVISIBLE);
                holder.etValue.setVisibility(View.VISIBLE);
                holder.etValue.setText(loanApr);
                break;
            case 3:
                holder.tvValue.setText(mType);
                break;
            default:
                break;
        }

        // The rate row also gets this listener, so the caller can receive taps for any index from
        // 0 to 3.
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

    public class ViewHold extends RecyclerView.ViewHolder {
        TextView tvName;
        EditText etValue;
        TextView tvValue;
        ImageView ivRight;

        public ViewHold(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            etValue = itemView.findViewById(R.id.et_value);
            tvValue = itemView.findViewById(R.id.tv_value);
            ivRight = itemView.findViewById(R.id.iv_right);
            // The rate is read on each change of the edit field's text, as it is typed (and as a
            // bind sets it). An empty rate shows a toast and is not passed on. With no listener,
            // loanApr is still updated.
            etValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // loanApr is set before the empty check, so clearing the field leaves loanApr
                    // empty, and a later bind of the rate row writes that empty value back.
                    loanApr = s.toString().trim();
                    if (onEditTextListener != null) {
                        if (TextUtils.isEmpty(loanApr)) {
                            ToastUtils.showShort(mContext, "年利率不能为空");
                            return;
                        }
                        // getLayoutPosition gives this holder's current row, which is the rate row
                        // because only that row shows the field.
                        onEditTextListener.onEditTextClick(loanApr, getLayoutPosition());
                    }
                }
            });
        }
    }


}

/*
 * Shows a four-row loan form: first repayment date, repayment term, annual rate and repayment
 * method. Rows 0, 1 and 3 display values set through setters, and tapping any row reports its
 * position to OnItemClickListener. Row 2 replaces its value text with an edit field. The holder's
 * TextWatcher copies the typed rate into loanApr and passes it, with the row's layout position, to
 * OnEditTextListener. The adapter starts with a rate of 3.25, a term of 1, the method 等额本金 and
 * today's date.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.listener.OnEditTextListener;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.util.TimeUtils;
import com.jallarel.recordloan.util.ToastUtils;

import java.util.Date;

/**
 * @Description: 公积金贷款Adapter
 */

public class ProvidentFundLoanAdapter extends RecyclerView.Adapter<ProvidentFundLoanAdapter.ViewHold> {

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private OnEditTextListener onEditTextListener;

    /**
     * There is no setter for the rate. It changes only through the edit field's watcher, and each
     * bind of row 2 writes it back into the field.
     */
    private String loanApr = "3.25";
    private String repaymentMonth = "1";
    private String mType = "等额本金";
    private String mDate = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
    /**
     * The array order fixes the positions, and position 2, the annual rate, is the only editable
     * row.
     */
    private String[] title = new String[]{"首期还款日", "还款期限", "年利率（%）", "还款方式"};

    public ProvidentFundLoanAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnEditTextListener(OnEditTextListener onEditTextListener) {
        this.onEditTextListener = onEditTextListener;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_car_loan, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, final int position) {
        holder.tvName.setText(title[position]);

        // All three views are reset on each bind because holders are recycled. Without the reset,
        // a holder last used for row 2 would keep its edit field showing and its value text hidden
        // when reused for rows 0, 1 or 3.
        holder.tvValue.setVisibility(View.VISIBLE);
        holder.etValue.setVisibility(View.GONE);
        holder.ivRight.setVisibility(View.VISIBLE);

        switch (position) {
            case 0:
                holder.tvValue.setText(mDate);
                break;
            case 1:
                holder.tvValue.setText(repaymentMonth);
                break;
            case 2:
                // The arrow is made INVISIBLE rather than GONE, so it keeps its space in the row
                // while the edit field takes the value text's place.
                holder.tvValue.setVisibility(View.GONE);
                holder.ivRight.setVisibility(View.INVISIBLE);
                holder.etValue.setVisibility(View.VISIBLE);
                // This setText fires afterTextChanged. For example, with loanApr at 3.25, the
                // watcher stores 3.25 again and, if a listener is set, calls onEditTextClick with
                // 3.25 and position 2.
                holder.etValue.setText(loanApr);
                break;
            case 3:
                holder.tvValue.setText(mType);
                break;
        }
        // Row 2 gets this click listener too, so tapping outside its edit field still reports
        // position 2.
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

        public ViewHold(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            etValue = view.findViewById(R.id.et_value);
            tvValue = view.findViewById(R.id.tv_value);
            ivRight = view.findViewById(R.id.iv_right);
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
                    // The text is trimmed before it is stored, so " 4.9 " becomes 4.9 and "  "
                    // becomes empty. Whatever is stored here is what the next bind of row 2 puts
                    // back into the field.
                    loanApr = s.toString().trim();
                    if (onEditTextListener != null) {
                        if (TextUtils.isEmpty(loanApr)) {
                            ToastUtils.showShort(mContext, "年利率不能为空");
                            return;
                        }
                        // getLayoutPosition is read when the text changes, not at bind time. Only
                        // row 2 shows the edit field and only its bind sets the text, so the
                        // reported position is normally 2.
                        onEditTextListener.onEditTextClick(loanApr, getLayoutPosition());
                    }
                }
            });
        }
    }
}

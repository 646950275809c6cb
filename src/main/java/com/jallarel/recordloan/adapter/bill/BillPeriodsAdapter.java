/*
 * Fills the nested payment-record list of one opened bill period. Each record shows its title,
 * creation time and balance, each passed through StringUtil.removeNull before display.
 * BillItemPeriodsAdapter creates one of these on each row bind and passes it that row's non-empty
 * payment log.
 */
package com.jallarel.recordloan.adapter.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.module.bill.BillDetailBean;
import com.jallarel.recordloan.util.StringUtil;

import java.util.List;

public class BillPeriodsAdapter extends RecyclerView.Adapter<BillPeriodsAdapter.ViewHold> {
    private Context mContext;
    // 数据集合
    private List<BillDetailBean.BillDataBean.PaymentLogBean> mChildData;

    /**
     * The list is kept by reference and must not be null, because getItemCount calls size() on it
     * with no check.
     */
    public BillPeriodsAdapter(Context context, List<BillDetailBean.BillDataBean.PaymentLogBean> mData) {
        this.mContext = context;
        this.mChildData = mData;
    }

    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_periods, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {
        BillDetailBean.BillDataBean.PaymentLogBean paymentLogBean = mChildData.get(position);
        // Row text comes only from the record's fields, with no formatting applied.
        holder.tvTitle.setText(StringUtil.removeNull(paymentLogBean.getTitle()));
        // 还款时间
        holder.tvRepaymentDate.setText(StringUtil.removeNull(paymentLogBean.getCreate_time()));
        // 金额
        holder.tvRepaymentMoney.setText(StringUtil.removeNull(paymentLogBean.getBalance()));
    }

    @Override
    public int getItemCount() {
        return mChildData.size();
    }

    class ViewHold extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvRepaymentDate;
        TextView tvRepaymentMoney;

        ViewHold(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvRepaymentDate = itemView.findViewById(R.id.tv_repayment_date);
            tvRepaymentMoney = itemView.findViewById(R.id.tv_repayment_money);
        }
    }
}

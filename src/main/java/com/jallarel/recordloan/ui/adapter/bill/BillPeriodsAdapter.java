/*
 * RecyclerView adapter that lists one period's payment log, one row per entry, with its title,
 * creation time and balance. BillDetailPeriodsAdapter creates one inside each expanded period
 * whose log is not empty.
 */
package com.jallarel.recordloan.ui.adapter.bill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.module.bill.BillDetailBean;
import com.jallarel.recordloan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BillPeriodsAdapter extends RecyclerView.Adapter<BillPeriodsAdapter.ViewHold> {
    Context mContext;
    List<BillDetailBean.BillDataBean.PaymentLogBean> mChildData = new ArrayList<>();

    public BillPeriodsAdapter(Context mContext, List<BillDetailBean.BillDataBean.PaymentLogBean> mChildData) {
        this.mContext = mContext;
        // The list is kept by reference, so the rows follow whatever list the caller passed.
        this.mChildData = mChildData;
    }


    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_periods, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(ViewHold holder, int position) {

        BillDetailBean.BillDataBean.PaymentLogBean bean = mChildData.get(position);
        holder.tvTitle.setText(StringUtil.removeNull(bean.getTitle()));
        holder.tvRepaymentDate.setText(StringUtil.removeNull(bean.getCreate_time()));
        holder.tvRepaymentMoney.setText(StringUtil.removeNull(bean.getBalance()));
    }

    @Override
    public int getItemCount() {
        // The row count is the log size, so an empty log gives no rows.
        return mChildData.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding can reuse them without
     * searching the layout again.
     */
    public class ViewHold extends RecyclerView.ViewHolder {

        TextView tvTitle, tvRepaymentDate, tvRepaymentMoney;

        public ViewHold(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
            tvRepaymentDate = v.findViewById(R.id.tv_repayment_date);
            tvRepaymentMoney = v.findViewById(R.id.tv_repayment_money);
        }
    }

}

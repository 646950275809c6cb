/*
 * Shows bill periods as an expandable list. Each row shows its period number, date, balance and a
 * colored status label, plus a hidden child area. That area holds a nested list of payment records
 * built by BillPeriodsAdapter, or a no-data label when the row has no records. prePosition and
 * preViewHolder track the single open row. onBindViewHolder expands the row whose position equals
 * prePosition and collapses every other row. A tap on a row header collapses the holder that was
 * opened before, expands the tapped one and reports its position. setPosition lets the caller
 * choose the open row and rebinds all rows.
 */
package com.jallarel.recordloan.adapter.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.module.bill.BillDetailBean;
import com.jallarel.recordloan.util.StringUtil;

import java.util.List;

/**
 * 账单列表
 */
public class BillItemPeriodsAdapter extends RecyclerView.Adapter<BillItemPeriodsAdapter.ViewHolder> {
    /**
     * Used for every color lookup and to build each row's nested layout manager and adapter.
     */
    private Context mContext;
    // 数据集合
    private List<BillDetailBean.BillDataBean> mData;
    /**
     * May be null; taps still expand and collapse rows, and only the report is skipped.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * -1 means no row is open, since no adapter position is negative; a bind draws the row whose
     * position matches as expanded.
     */
    private int prePosition = -1;
    /**
     * The holder last expanded by a tap, kept so the next tap on another row can collapse it at
     * once without a rebind; it is null until the first tap.
     */
    private ViewHolder preViewHolder;

    /**
     * The list is stored by reference, so the caller's later changes to it show after a notify
     * call.
     */
    public BillItemPeriodsAdapter(Context context, List<BillDetailBean.BillDataBean> mData,
                                  OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mData = mData;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BillItemPeriodsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bill_item_periods, parent, false);
        return new BillItemPeriodsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        BillDetailBean.BillDataBean billDataBean = mData.get(position);
        holder.tvPeriods.setText(billDataBean.getBill_current_num());
        if ("1".equals(billDataBean.getType())) {
            String tempDate = StringUtil.removeNull(billDataBean.getBill_date());
            // For type "1" only the first four characters of bill_date are shown; a shorter or
            // missing date is shown as it is.
            String date = tempDate.length() > 4 ? tempDate.substring(0, 4) : tempDate;
            holder.tvDate.setText(date);
        } else {
            String date = StringUtil.removeNull(billDataBean.getBill_date());
            holder.tvDate.setText(date);
        }
        holder.tvMoney.setText(billDataBean.getNewbalance());

        String text = "欠款";
        // 1-已结清 0-欠款 2-逾期 -1-未出账
        int color = mContext.getResources().getColor(R.color.color_fe8db1);
        if (billDataBean.getBill_status() == -1) {
            color = mContext.getResources().getColor(R.color.color_64c8c8);
            text = "未出账";

        } else if (billDataBean.getBill_status() == 0) {
            color = mContext.getResources().getColor(R.color.color_fe8db1);
            text = "欠款";

        } else if (billDataBean.getBill_status() == 1) {
            color = mContext.getResources().getColor(R.color.color_39b2ff);
            text = "已结清";

        } else if (billDataBean.getBill_status() == 2) {
            color = mContext.getResources().getColor(R.color.color_e3455c);
            text = "逾期";

        } else if (billDataBean.getBill_status() == 3) {
            color = mContext.getResources().getColor(R.color.color_39b2ff);
            text = "已还款";
        }

        holder.tvStatus.setText(text);
        holder.tvStatus.setTextColor(color);

        // 子布局 - 流水记录
        List<BillDetailBean.BillDataBean.PaymentLogBean> paymentLogBeans
                = billDataBean.getPayment_log();
        // A null or empty payment log hides the nested list and shows the no-data label. Both
        // views are set on each bind because a reused holder may still carry the other state.
        if (paymentLogBeans != null && paymentLogBeans.size() > 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.tvNoData.setVisibility(View.GONE);
            // 适配流水记录
            holder.recyclerView.setLayoutManager(
                    new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // A new nested adapter and layout manager are made on every bind, so the nested list
            // shows this row's log and not the log of the row the holder showed before.
            BillPeriodsAdapter billPeriodsAdapter = new BillPeriodsAdapter(mContext, paymentLogBeans);
            holder.recyclerView.setAdapter(billPeriodsAdapter);
            billPeriodsAdapter.notifyDataSetChanged();

        } else {
            holder.recyclerView.setVisibility(View.GONE);
            holder.tvNoData.setVisibility(View.VISIBLE);
        }

        // Every part of the open or closed look is set in both branches, so a recycled holder
        // never keeps its previous row's look.
        if (prePosition == position) {
            holder.tvPeriods.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.viewChildRl.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.mipmap.common_arrow_up);
        } else {
            holder.tvPeriods.setTextColor(ContextCompat.getColor(mContext, R.color.gray_color));
            holder.tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.gray_color));
            holder.viewChildRl.setVisibility(View.GONE);
            holder.icon.setImageResource(R.mipmap.common_arrow_down);
        }

        // 收起、展开
        holder.groupLl.setOnClickListener(view -> {
            // A tap on the open row collapses it and returns early, so prePosition and
            // preViewHolder stay unchanged and the listener is not told. A second tap on that row
            // passes this check, skips the block below because preViewHolder is this holder, and
            // reopens it.
            if (prePosition == position) {
                if (holder.viewChildRl.getVisibility() == View.VISIBLE) {
                    holder.viewChildRl.setVisibility(View.GONE);
                    holder.tvPeriods.setTextColor(ContextCompat.getColor(mContext, R.color.gray_color));
                    holder.tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.gray_color));
                    holder.icon.setImageResource(R.mipmap.common_arrow_down);
                    return;
                }
            }
            // Only the old holder's views are changed here, with no rebind. The holder check stops
            // a tap on the same row from collapsing the view it is about to expand.
            if (preViewHolder != null && preViewHolder != holder) {
                preViewHolder.viewChildRl.setVisibility(View.GONE);
                preViewHolder.tvPeriods.setTextColor(ContextCompat.getColor(mContext, R.color.gray_color));
                preViewHolder.tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.gray_color));
                preViewHolder.icon.setImageResource(R.mipmap.common_arrow_down);
            }
            holder.viewChildRl.setVisibility(View.VISIBLE);
            holder.tvPeriods.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.tvMoney.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            holder.icon.setImageResource(R.mipmap.common_arrow_up);

            // Recording both keeps later binds and taps in agreement on which row is open.
            preViewHolder = holder;
            prePosition = position;

            if (onItemClickListener != null) {
                onItemClickListener.item(prePosition);
            }
        });
    }

    /**
     * Marks a row as open from outside and rebinds all rows, so the old row collapses and the new
     * one expands; a value such as -1 closes every row. preViewHolder is not changed here.
     */
    public void setPosition(int position) {
        prePosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    // 列表节点
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        View groupLl;
        ImageView icon;

        TextView tvPeriods;
        TextView tvDate;
        TextView tvMoney;
        TextView tvStatus;

        /**
         * Child area, shown only while the row is open.
         */
        View viewChildRl;
        // 子控件
        TextView tvNoData;
        RecyclerView recyclerView;


        ViewHolder(View itemView) {
            super(itemView);
            groupLl = itemView.findViewById(R.id.groupLL);
            icon = itemView.findViewById(R.id.icon);
            tvPeriods = itemView.findViewById(R.id.tv_periods);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvStatus = itemView.findViewById(R.id.tv_status);
            viewChildRl = itemView.findViewById(R.id.viewChildRl);

            tvNoData = itemView.findViewById(R.id.tv_no_data);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Callback for header taps that open a row; it receives that row's adapter position.
     */
    public interface OnItemClickListener {
        void item(int position);
    }
}

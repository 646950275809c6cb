/*
 * Backs a fixed three-row settings list whose row titles come from title and whose values come
 * from three string fields, shown in the same order. The host changes values through setDate,
 * setMonth and setType, which only store the string, so a row shows the new value the next time it
 * is bound. Each row click passes its view and position to the registered OnItemClickListener,
 * which leaves the host to decide what each row opens.
 */
package com.jallarel.recordloan.ui.adapter.bill;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class OtherBillAdapter extends RecyclerView.Adapter<OtherBillAdapter.ViewHold> {

    Context mContext;
    /**
     * Defaults to today's date as yyyy-MM-dd, computed once when the adapter is created.
     */
    String mDate = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
    String repaymentMonth = "每月";
    String mType = "1期" ;
    /**
     * Row count and order come from this array, and indexes 0, 1 and 2 line up with the switch
     * cases in onBindViewHolder.
     */
    String[] title = {"首次还款日","还款周期","还款期数"};
    OnItemClickListener onItemClickListener;

    public OtherBillAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //保存首次还款日
    public void setDate(String date) {
        mDate = date;
    }

    //保存还款周期
    public void setMonth(String repaymentMonth) {
        this.repaymentMonth = repaymentMonth;
    }

    //保存还款期数
    public void setType(String type) {
        this.mType = type;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the adapter_car_loan row layout, so the holder looks up the same four views as
        // ProvidentFundLoanAdapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_car_loan, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, int position) {

        holder.tvName.setText(title[position]);

        //按位置显示各选项的当前值
        switch (position){
            case 0:
                //首次还款日
                holder.tvValue.setText(mDate);
                break;
            case 1:
                //还款周期
                holder.tvValue.setText(repaymentMonth);
                break;
            case 2:
                //还款期数
                holder.tvValue.setText(mType);
                break;
            default:
                break;
        }

        // The listener is set again on every bind, replacing the one left from the holder's
        // previous position. A null onItemClickListener makes clicks do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(view , position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always 3, so title[position] in onBindViewHolder stays in range.
        return title.length;
    }

    public class ViewHold extends RecyclerView.ViewHolder{

        TextView tvName ;
        EditText etValue;
        TextView tvValue;
        ImageView ivRight ;

        public ViewHold(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name) ;
            etValue = view.findViewById(R.id.et_value) ;
            tvValue = view.findViewById(R.id.tv_value) ;
            ivRight = view.findViewById(R.id.iv_right) ;
        }
    }

}

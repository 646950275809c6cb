/*
 * Lists bills with their category logo, category name, title, balance and a status text whose
 * color follows bill_status. Taps and long presses go to optional listeners. The two setters store
 * the listeners, which are read only when a click happens, so they can be set before or after rows
 * are bound. The list passed in is used as given for the count and for binding.
 */
package com.jallarel.recordloan.adapter.bill;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.listener.OnItemClickListener;
import com.jallarel.recordloan.listener.OnItemLongClick;
import com.jallarel.recordloan.module.bill.BillsBean;
import com.jallarel.recordloan.widget.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.ViewHolder> {
    List<BillsBean> mList = new ArrayList<>();
    Context mContext;
    OnItemClickListener onItemClickListener;
    OnItemLongClick onItemLongClick;

    public BillAdapter(Context context, List<BillsBean> list){
        this.mContext = context;
        mList = list;
    }

    /**
     * Can be left unset; a tap then does nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public void setOnItemLongClickListener(OnItemLongClick onItemLongClick){
        this.onItemLongClick = onItemLongClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bill, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        BillsBean billsBean = mList.get(position);
        viewHolder.mTitle.setText(billsBean.category_name);
        viewHolder.mContent.setText(billsBean.bill_title);
        viewHolder.tv_money.setText(billsBean.balance);
        int bill_status = billsBean.bill_status;
        // Starts at color_fe8db1, which any status other than -1, 1, 2 or 3 keeps; status 0 picks
        // the same color explicitly.
        int colorId = mContext.getResources().getColor(R.color.color_fe8db1);
        if(bill_status==-1){
            colorId = mContext.getResources().getColor(R.color.color_64c8c8);
        }else  if(bill_status==0){
            colorId = mContext.getResources().getColor(R.color.color_fe8db1);
        }else if(bill_status==1){
            // Statuses 1 and 3 share color_39b2ff; for example, status 3 passes the -1, 0, 1 and 2
            // checks and lands in the last branch.
            colorId = mContext.getResources().getColor(R.color.color_39b2ff);
        }else if(bill_status==2){
            colorId = mContext.getResources().getColor(R.color.color_e3455c);
        }else if(bill_status==3){
            colorId = mContext.getResources().getColor(R.color.color_39b2ff);
        }


        // The text is taken as is from bill_status_text; only its color is derived from
        // bill_status.
        viewHolder.tv_day.setText(billsBean.bill_status_text);
        viewHolder.tv_day.setTextColor(colorId);
        Glide.with(mContext)
                .load(billsBean.category_logo)
                .thumbnail(0.1f)
                .into(viewHolder.riIcon);

        // The position is captured at bind time, so a click reports the index the row had then. It
        // stays correct only while list changes are followed by a notify that rebinds the rows.
        final int position1 = position;

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(view,position1);
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(onItemLongClick != null){
                    onItemLongClick.onItemLongClick(view,position1);
                }
                // Returning true consumes the long press even without a listener, so a long press
                // never also fires the tap listener.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the five row views once per holder, so binding does not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        RoundImageView riIcon;
        TextView mTitle;
        TextView  mContent;
        TextView tv_money;
        TextView tv_day;
        public ViewHolder(View convertView) {
            super(convertView);
            riIcon = convertView.findViewById(R.id.ri_icon);
            mTitle = convertView.findViewById(R.id.tv_title);
            mContent = convertView.findViewById(R.id.tv_content);
            tv_money = convertView.findViewById(R.id.tv_money);
            tv_day = convertView.findViewById(R.id.tv_day);

        }
    }
}

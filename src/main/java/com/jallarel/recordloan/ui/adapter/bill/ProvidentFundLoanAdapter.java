/*
 * Backs a fixed four-row form. Positions 0, 1 and 3 show a text value with a right arrow and
 * report clicks through OnItemClickListener, while position 2 shows an editable annual rate
 * instead. Values live in four string fields with defaults. setDate, setMonth and setType store
 * new strings that appear when rows are rebound, and the rate is saved from the edit box itself. A
 * click on the rate box stores its trimmed text and, if it is not empty, reports the text and its
 * position to OnEditTextListener.
 */
package com.jallarel.recordloan.ui.adapter.bill;

import android.content.Context;
import android.support.annotation.NonNull;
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

/**
 * 贷款 填写资料上拉选项
 */
public class ProvidentFundLoanAdapter extends RecyclerView.Adapter<ProvidentFundLoanAdapter.ViewHold> {

    Context mContext;

    /**
     * Annual rate text shown in the edit box. It changes only when the box is clicked, not while
     * the user types.
     */
    String loanApr = "3.25";
    String repaymentMonth = "1";
    String mType = "等额本金";
    String mDate = TimeUtils.formatDate(new Date(), "yyyy-MM-dd");
    /**
     * Positions 0 to 3 of this array match the switch cases, and position 2 is the only editable
     * row.
     */
    String[] title = {"首期还款日","还款期限","年利率（%）","还款方式"};
    OnItemClickListener onItemClickListener;
    OnEditTextListener onEditTextListener;

    public ProvidentFundLoanAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnEditTextListener(OnEditTextListener onEditTextListener) {
        this.onEditTextListener = onEditTextListener;
    }

    //保存首期还款时间
    public void setDate(String date) {
        mDate = date;
    }

    //保存还款期限
    public void setMonth(String repaymentMonth) {
        this.repaymentMonth = repaymentMonth;
    }

    //保存还款方式
    public void setType(String type) {
        this.mType = type;
    }

    @NonNull
    @Override
    public ViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_car_loan, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHold holder, int position) {

        holder.tvName.setText(title[position]);

        //默认显示文本和右侧箭头，隐藏输入框
        holder.tvValue.setVisibility(View.VISIBLE);
        holder.etValue.setVisibility(View.GONE);
        holder.ivRight.setVisibility(View.VISIBLE);

        //按位置显示各选项的当前值
        switch (position){
            case 0:
                //首次还款日
                holder.tvValue.setText(mDate);
                break;
            case 1:
                //还款期限
                holder.tvValue.setText(repaymentMonth);
                break;
            case 2:
                //年利率
                holder.tvValue.setVisibility(View.GONE);
                // INVISIBLE, unlike GONE, keeps the arrow's space in the row layout.
                holder.ivRight.setVisibility(View.INVISIBLE);
                holder.etValue.setVisibility(View.VISIBLE);
                holder.etValue.setText(loanApr);

                break;
            case 3:
                //还款方式
                holder.tvValue.setText(mType);
                break;
            default:
                break;
        }

        //当前年利率文本框点击,保存输入的当前年利率的数值
        holder.etValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // The field is updated before the listener check, so the typed rate is kept even
               // when no OnEditTextListener is registered. For example, input "  4.9 " is stored
               // as "4.9".
               loanApr = holder.etValue.getText().toString().trim();

                //判断是否为空,弹出空提示
                if (onEditTextListener != null) {

                    // An empty rate only triggers the toast, and the listener is not called. With
                    // no listener set, neither the toast nor the callback happens.
                    if (TextUtils.isEmpty(loanApr))
                        ToastUtils.showShort(mContext,"年利率不能为空");
                    else
                        onEditTextListener.onEditTextClick(loanApr,position);
                }
            }
        });

        //选项上拉列表点击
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

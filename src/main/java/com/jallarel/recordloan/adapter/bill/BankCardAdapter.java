/*
 * Shows bill categories as cards with a name and a logo, and opens WebViewActivity with the
 * category's url when a card is tapped. The constructor's list replaces the initial empty list and
 * is read directly by getItemCount and onBindViewHolder. Changes to that list therefore appear
 * only after the caller notifies the adapter.
 */
package com.jallarel.recordloan.adapter.bill;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallarel.recordloan.R;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.activity.WebViewActivity;
import com.jallarel.recordloan.util.StringUtil;
import com.jallarel.recordloan.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.ViewHold> {
    List<BillCategorysBean.Category> mList = new ArrayList<>();
    Context mContext;

    public BankCardAdapter(Context context, List<BillCategorysBean.Category> list){
        this.mContext = context;
        mList = list;
    }


    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing the
        // parent still applies the layout's params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bank_card, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(ViewHold viewHolder, int position) {
        BillCategorysBean.Category category = mList.get(position);
        viewHolder.mName.setText(category.category_name);
            Glide.with(mContext)
                    .load(category.logo)
                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(viewHolder.riIcon);

        // The url is read through StringUtil.removeNull and captured as a final local, so the
        // listener uses the value from this bind. The listener set here replaces any listener left
        // on a recycled holder.
        final String url = StringUtil.removeNull(mList.get(position).url);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url",url);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHold extends RecyclerView.ViewHolder{
        RoundImageView riIcon;
        TextView mName;
        public ViewHold(View convertView) {
            super(convertView);
            riIcon = convertView.findViewById(R.id.ri_icon);
            mName = convertView.findViewById(R.id.tv_name);
        }
    }
}

package com.jallarel.recordloan.adapter.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.module.mine.AppMenus;

import java.util.List;

/**
 * The menu rows of the personal centre: the app's own rows show a local icon, the server's rows
 * the icon at their URL. The caller's list is kept as is, so a click's position indexes it.
 */
public class MineAdapter extends RecyclerView.Adapter<MineAdapter.ViewHolder> {
    private List<AppMenus> mList;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(String menuName, int position);
    }

    public MineAdapter(List<AppMenus> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mine, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(mList.get(position).getName(), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppMenus menu = mList.get(position);
        if (menu.getIconRes() != 0) {
            // A row reused from a server menu may still be loading its URL.
            Glide.with(holder.ivIcon).clear(holder.ivIcon);
            holder.ivIcon.setImageResource(menu.getIconRes());
        } else {
            Glide.with(holder.ivIcon).load(menu.getIcon()).into(holder.ivIcon);
        }
        holder.tvName.setText(menu.getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}

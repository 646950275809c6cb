/*
 * Shows image paths as Glide thumbnails plus a trailing add cell, which getItemCount and
 * getItemViewType decide together. Both read mPaths.size() on every call, so the add cell moves as
 * the list grows. For example, 3 paths give 4 items with the add cell at position 3, and 9 paths
 * give 9 photo items with no add cell. A click reports only a position, and a position equal to
 * the path count is the add cell.
 */
package com.jallarel.recordloan.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * Thumbnails of the chosen images, followed by one add cell while fewer than MAX_COUNT are
 * chosen; the add cell's position equals the number of paths. The caller's list is kept as is,
 * so changes to it show after a notify call. Every cell's click goes to the listener.
 */
public class SelectedPhotoAdapter extends RecyclerView.Adapter<SelectedPhotoAdapter.ViewHolder> {
    /**
     * At 9 or more paths getItemCount stops adding the add cell, so every position is a photo.
     */
    private static final int MAX_COUNT = 9;
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private Context mContext;
    private ArrayList<String> mPaths;
    private OnItemClickListener mListener;

    public SelectedPhotoAdapter(Context context, ArrayList<String> paths) {
        mContext = context;
        mPaths = paths;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** A copy of the chosen paths. */
    public ArrayList<String> selected() {
        return new ArrayList<>(mPaths);
    }

    @Override
    public int getItemViewType(int position) {
        // Only getItemCount's extra slot can reach position size(), so TYPE_ADD appears only below
        // MAX_COUNT.
        return position == mPaths.size() ? TYPE_ADD : TYPE_PHOTO;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves both view types; only the bind step tells them apart.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_selected_photo, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            // The position is read at click time instead of being captured, so a reused or shifted
            // holder reports its current position. NO_POSITION, while a removal is pending, drops
            // the click.
            int position = holder.getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Drops any Glide request still tied to this view before the built-in icon is set, so
            // a finished load can't replace the icon.
            Glide.with(mContext).clear(holder.ivPhoto);
            holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivPhoto.setImageResource(android.R.drawable.ic_input_add);
        } else {
            holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(mPaths.get(position)).into(holder.ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        return mPaths.size() < MAX_COUNT ? mPaths.size() + 1 : mPaths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
        }
    }
}

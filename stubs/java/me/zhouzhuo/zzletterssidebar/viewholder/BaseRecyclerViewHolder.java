/*
 * Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves: the base
 * of a BaseSortRecyclerViewAdapter holder. The adapter sets tvLetter to the row's letter header
 * (id tv_letter), or null when the row layout has none.
 */
package me.zhouzhuo.zzletterssidebar.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    public TextView tvLetter;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}

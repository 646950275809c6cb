/*
 * Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves: a
 * RecyclerView adapter over the caller's own list, which it sorts in place like
 * BaseSortListViewAdapter. Rows are inflated from getItemLayoutId(), with one header row first and
 * one footer row last when their layout ids are not 0. The subclass binds the rows and calls
 * initLetter (shows the letter header tv_letter on the first row of each letter) and
 * initClickListener (reports a click on the row to the OnItemClickListener, if one is set).
 */
package me.zhouzhuo.zzletterssidebar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.zhouzhuo.zzletterssidebar.entity.SortModel;
import me.zhouzhuo.zzletterssidebar.viewholder.BaseRecyclerViewHolder;

public abstract class BaseSortRecyclerViewAdapter<E extends SortModel, VH extends BaseRecyclerViewHolder>
        extends RecyclerView.Adapter<VH> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;

    /** position: the index of the clicked item in mDatas. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    protected List<E> mDatas;
    private OnItemClickListener onItemClickListener;

    public BaseSortRecyclerViewAdapter(Context context, List<E> datas) {
        this.context = context;
        this.mDatas = datas;
        Letters.sort(datas);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public abstract VH getViewHolder(View itemView, int viewType);

    public abstract int getItemLayoutId();

    /** 0 for no header row. */
    public abstract int getHeaderLayoutId();

    /** 0 for no footer row. */
    public abstract int getFooterLayoutId();

    private int headerCount() {
        return getHeaderLayoutId() != 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + mDatas.size() + (getFooterLayoutId() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        if (position >= headerCount() + mDatas.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_HEADER ? getHeaderLayoutId()
                : viewType == TYPE_FOOTER ? getFooterLayoutId() : getItemLayoutId();
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        VH holder = getViewHolder(itemView, viewType);
        holder.tvLetter = Letters.letterView(itemView);
        return holder;
    }

    /** Shows or hides the letter header of the row at this adapter position. */
    protected void initLetter(VH holder, int position) {
        Letters.showLetter(holder.tvLetter, mDatas, position - headerCount());
    }

    /** Makes a click on the row report its item to the OnItemClickListener. */
    protected void initClickListener(final VH holder, int position) {
        holder.itemView.setOnClickListener(view -> {
            int index = holder.getAdapterPosition() - headerCount();
            if (onItemClickListener != null && index >= 0 && index < mDatas.size()) {
                onItemClickListener.onItemClick(view, index);
            }
        });
    }
}

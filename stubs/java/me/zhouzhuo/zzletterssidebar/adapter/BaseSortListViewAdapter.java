/*
 * Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves: a
 * ListView adapter over the caller's own list, which it sorts in place by the first pinyin letter
 * of each item's @Letter(isSortField = true) field, A to Z then "#". Each row is inflated from
 * getLayoutId(); if the row has a letter header (id tv_letter) it shows on the first row of each
 * letter. The subclass makes the holder and fills the row.
 */
package me.zhouzhuo.zzletterssidebar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import me.zhouzhuo.zzletterssidebar.entity.SortModel;
import me.zhouzhuo.zzletterssidebar.viewholder.BaseViewHolder;

public abstract class BaseSortListViewAdapter<E extends SortModel, VH extends BaseViewHolder> extends BaseAdapter {

    private final Context context;
    protected List<E> mDatas;

    public BaseSortListViewAdapter(Context context, List<E> datas) {
        this.context = context;
        this.mDatas = datas;
        Letters.sort(datas);
    }

    /** Shows this list, sorted in place. */
    public void updateListView(List<E> datas) {
        mDatas = datas;
        Letters.sort(datas);
        notifyDataSetChanged();
    }

    /** The position of the first row of this letter, or -1 when no row has it. */
    public int getPositionForLetter(String letter) {
        return Letters.firstIndexOf(mDatas, letter);
    }

    public abstract VH getViewHolder(View convertView);

    public abstract void bindValues(VH holder, int pos);

    public abstract int getLayoutId();

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public E getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = getViewHolder(convertView);
            holder.tvLetter = Letters.letterView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        Letters.showLetter(holder.tvLetter, mDatas, position);
        bindValues(holder, position);
        return convertView;
    }
}

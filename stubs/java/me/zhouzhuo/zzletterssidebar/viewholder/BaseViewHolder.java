/*
 * Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves: the base
 * of a BaseSortListViewAdapter row's holder. The adapter sets tvLetter to the row's letter header
 * (id tv_letter), or null when the row layout has none.
 */
package me.zhouzhuo.zzletterssidebar.viewholder;

import android.widget.TextView;

public class BaseViewHolder {
    public TextView tvLetter;
}

package com.jallarel.recordloan.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A vertical grid that measures all its rows, so a wrap_content RecyclerView inside a scrolling
 * screen shows every item. RecyclerView's auto-measure of GridLayoutManager already does this.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}

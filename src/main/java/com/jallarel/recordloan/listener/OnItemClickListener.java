/*
 * Callback receiving the clicked View and its item position.
 */
package com.jallarel.recordloan.listener;

import android.view.View;

/**
 * 条目点击
 */
public interface OnItemClickListener {
    void onItemClick(View v, int position);
}

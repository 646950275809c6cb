/*
 * Callback receiving the long-pressed View and its item position.
 */
package com.jallarel.recordloan.listener;

import android.view.View;

public interface OnItemLongClick {

    void onItemLongClick(View v, int pos);
}

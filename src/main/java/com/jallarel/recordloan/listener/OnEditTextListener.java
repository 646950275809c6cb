/*
 * Callback carrying an edit-text click's text content and an int flag.
 */
package com.jallarel.recordloan.listener;

public interface OnEditTextListener {
    void onEditTextClick(String content, int flag);
}

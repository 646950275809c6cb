/*
 * Callback reporting the position of a group that was expanded.
 */
package com.jallarel.recordloan.listener;

/**
 * 子分组展开
 */
public interface OnGroupExpandedListener {
    void onGroupExpanded(int groupPosition);
}

/*
 * View callback that receives the server response after feedback is submitted.
 */
package com.jallarel.recordloan.ui.view;

import com.jallarel.recordloan.base.BaseView;
import com.jallarel.recordloan.module.HttpRespond;

public interface FeedBackView extends BaseView{
    void submitFeedback(HttpRespond respond);
}

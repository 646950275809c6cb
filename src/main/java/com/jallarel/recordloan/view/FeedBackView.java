/*
 * Callback contract that hands the server's reply for submitted feedback to the screen.
 */
package com.jallarel.recordloan.view;

import com.jallarel.recordloan.base.BaseView;
import com.jallarel.recordloan.module.HttpRespond;

public interface FeedBackView extends BaseView {

    void submitFeedback(HttpRespond data);
}

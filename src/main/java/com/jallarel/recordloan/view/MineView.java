/*
 * View callback that receives the untyped server response to a sign-out request.
 */
package com.jallarel.recordloan.view;

import com.jallarel.recordloan.base.BaseView;
import com.jallarel.recordloan.module.HttpRespond;

public interface MineView extends BaseView {

    void onSignOut(HttpRespond respond);
}

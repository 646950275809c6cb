/*
 * View callback that receives the server's bill category data, wrapped in an HttpRespond.
 */
package com.jallarel.recordloan.view;

import com.jallarel.recordloan.base.BaseView;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.module.bill.BillCategorysBean;

public interface BillView extends BaseView {

    void getBillList(HttpRespond<BillCategorysBean> bills);
}

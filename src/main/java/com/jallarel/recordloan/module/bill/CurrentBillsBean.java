/*
 * Wraps the current bills response: the bills array becomes BillsBean entries and the head object
 * becomes billHeadBean.
 */
package com.jallarel.recordloan.module.bill;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 当前账单
 */
public class CurrentBillsBean {

    @SerializedName("bills")
    public List<BillsBean> bills;
    @SerializedName("head")
    public BillHeadBean billHeadBean;

}

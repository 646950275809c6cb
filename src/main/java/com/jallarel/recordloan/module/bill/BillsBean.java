/*
 * One bill entry in the current bills list. Gson binds each field through its SerializedName, so
 * the Java field names may differ from the JSON keys.
 */
package com.jallarel.recordloan.module.bill;

import com.google.gson.annotations.SerializedName;

public class BillsBean {

    /**
     * bill_title : 中国工商银行
     * bill_id : 21
     * category_logo :
     * newbalance : 10000.00
     * bill_status : 1
     * payment_due_date : 2017/11/19
     * category_name : 信用卡
     * type : 2
     * card_num : 6134
     * payment_balance : 1000.00
     * bill_status_text : 已出账
     * category_code : CREDIT_CARD
     */

    @SerializedName("bill_id")
    public int bill_id;
    @SerializedName("bill_title")
    public String bill_title;
    @SerializedName("category_logo")
    public String category_logo;
    /**
     * The JSON key newbalance lands in the Java field balance, so code reads bean.balance;
     * changing the annotation value breaks the binding.
     */
    @SerializedName("newbalance")
    public String balance;
    @SerializedName("bill_status")
    public int bill_status;
    @SerializedName("payment_due_date")

    public String payment_due_date;
    @SerializedName("category_name")

    public String category_name;
    /**
     * An int here, while BillDetailBean.BillDataBean keeps type as a String; Gson rejects a
     * non-numeric value for this field.
     */
    @SerializedName("type")

    public int type;
    @SerializedName("card_num")

    public String card_num;
    @SerializedName("payment_balance")

    public String payment_balance;
    @SerializedName("bill_status_text")

    public String bill_status_text;
    @SerializedName("category_code")

    public String category_code;

}

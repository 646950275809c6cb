package com.jallarel.recordloan.module.bill;

/**
 * 账单分类标识
 */
public class BillCode {

    /**
     * 信用卡
     * */
    public static String CREDIT_CARD = "CREDIT_CARD";

    /**
     * 房屋贷款
     * */
    public static String HOUSE_LOAN = "HOUSE_LOAN";

    /**
     * 汽车贷款
     * */
    public static String AOTU_LOAN = "AOTU_LOAN";

    /**
     * 网络贷款
     * */
    public static String NET_LOAN = "NET_LOAN";

    /**
     * 生活缴费
     * */
    public static String LIVE = "LIVE";

    /**
     * 自定义
     * */
    public static String CUSTOM = "CUSTOM";
}

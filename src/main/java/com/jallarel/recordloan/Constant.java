package com.jallarel.recordloan;

/**
 * The lists of the pickers. Callers send the wheel index, so the order is part of the contract
 * with the server.
 */
public class Constant {
    /** Months of a loan: entry i is i + 1. */
    public static final String[] MONTHS = numbers(1, 36, "");
    /** Years of a house loan: entry i is (i + 1) years of 12 periods each. */
    public static final String[] YEARS = years(30);
    public static final String[] years = YEARS;
    /** Sent as index + 1. */
    public static final String[] REPAYMENT_TYPE = {"等额本金", "等额本息"};
    public static final String[] repaymentType = REPAYMENT_TYPE;
    public static final String[] PAYMENT_CYCLE = {"每周", "每月", "每季度", "每半年", "每年"};
    /** Entry i is i periods; entry 0 has no end. */
    public static final String[] REPAYMENT_PERIODS = periods(36);
    public static final String[] profession = {"互联网/IT", "金融", "教育", "医疗", "制造业", "建筑/房地产",
            "批发/零售", "交通/物流", "服务业", "政府/事业单位", "学生", "其他"};
    /** The same list as R.array.date: the days before the due date a reminder comes. */
    public static final String[] remind_date = {"当天", "前1天", "前2天", "前3天", "前4天", "前5天", "前6天", "前7天"};
    /** Entry i is the hour i. */
    public static final String[] remind_time = numbers(0, 23, "");

    private static String[] numbers(int from, int to, String suffix) {
        String[] items = new String[to - from + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = (from + i) + suffix;
        }
        return items;
    }

    private static String[] years(int count) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = (i + 1) + "年/" + (i + 1) * 12 + "期";
        }
        return items;
    }

    private static String[] periods(int count) {
        String[] items = numbers(0, count, "期");
        items[0] = "不限";
        return items;
    }
}

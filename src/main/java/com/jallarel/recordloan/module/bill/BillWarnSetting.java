/*
 * Wraps the reminder settings object that a reply carries under bill_warn_setting.
 */
package com.jallarel.recordloan.module.bill;

public class BillWarnSetting {
    /**
     * Nothing in this class assigns it, so the getter returns null unless the reply was read into
     * it.
     */
    private BillWarnSettingBean bill_warn_setting;

    public BillWarnSettingBean getBill_warn_setting() {
        return bill_warn_setting;
    }

    /**
     * open is 1 or 0; days indexes R.array.date and Constant.remind_date; hour is 0 to 23.
     */
    public static class BillWarnSettingBean {
        public int open;
        public int days;
        public int hour;

        public int getOpen() {
            return open;
        }

        public int getDays() {
            return days;
        }

        public int getHour() {
            return hour;
        }
    }
}

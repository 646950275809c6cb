/*
 * Holds the detail of one bill: a BillsBean describing the bill as a whole, and a list of
 * BillDataBean entries that each carry their own payment_log list of PaymentLogBean records. The
 * fields have no annotations and use the exact snake_case names of the JSON keys shown in the
 * samples, so a mapper that binds by field name fills them; renaming a field breaks that match.
 * Amounts such as total_balance and counts such as bill_current_num are kept as strings, so
 * formatting and units like 元 pass through untouched.
 */
package com.jallarel.recordloan.module.bill;

import java.util.List;

public class BillDetailBean {

    /**
     * bills : {"bill_id":1,"category_name":"信用卡","bill_title":"工行信用卡","total_balance":"1元","bill_num":16}
     * billData : [{"category_name":"信用卡","bill_title":"工行信用卡","bill_current_num":"12","payment_due_date":"","is_close":0,"newbalance":"0.00","sort_order":1,"bill_status_text":"已出账","bill_status":1,"payment_balance":"0.00","bg_img":"","card_num":"","credit_limit":"500000.00","free_interest_num":50,"payment_log":[{"title":"","balance":"1000.00元","create_time":"2017-10-20 20:27:10"}]}]
     */

    private BillsBean bills;
    /**
     * Null until it is set or filled from JSON; callers that iterate it must handle a missing key.
     */
    private List<BillDataBean> billData;

    public BillsBean getBills() {
        return bills;
    }

    public void setBills(BillsBean bills) {
        this.bills = bills;
    }

    /**
     * Returns the stored list itself, not a copy, so the caller's changes show up in this bean.
     */
    public List<BillDataBean> getBillData() {
        return billData;
    }

    /**
     * Stores the given reference, so later changes to that list are visible through getBillData.
     */
    public void setBillData(List<BillDataBean> billData) {
        this.billData = billData;
    }

    /**
     * Static nested class, so it can be created without a BillDetailBean instance, unlike
     * BillCategorysBean.Category.
     */
    public static class BillsBean {
        /**
         * bill_id : 1
         * category_name : 信用卡
         * bill_title : 工行信用卡
         * total_balance : 1元
         * bill_num : 16
         * open_warn : 1
         * logo :
         * current : 9
         * code : CREDIT_CARD
         */

        private int bill_id;
        private String bill_title;
        /**
         * Kept as text with any unit attached, e.g. "1元" in the sample, so the unit must be
         * removed before parsing it as a number.
         */
        private String total_balance;
        /**
         * An int, so it reads 0 when the key is missing; the sample holds 16 here.
         */
        private int bill_num;
        private String category_name;
        private String logo;
        private int current;
        /**
         * The sample value CREDIT_CARD matches BillCode.CREDIT_CARD, so compare it with those
         * constants using equals, not ==.
         */
        private String code;
        /**
         * Stored as an int; the sample holds 1, and it reads 0 when the key is missing.
         */
        private int open_warn;
        public int getBill_id() {
            return bill_id;
        }

        public void setBill_id(int bill_id) {
            this.bill_id = bill_id;
        }

        /**
         * Returns the raw text, unit included, or null if the key was absent.
         */
        public String getTotal_balance() {
            return total_balance;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }

        public String getBill_title() {
            return bill_title;
        }

        public void setBill_title(String bill_title) {
            this.bill_title = bill_title;
        }

        public int getBill_num() {
            return bill_num;
        }

        public void setBill_num(int bill_num) {
            this.bill_num = bill_num;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getOpen_warn() {
            return open_warn;
        }

        public void setOpen_warn(int open_warn) {
            this.open_warn = open_warn;
        }
    }

    /**
     * Static nested class for one billData entry. Besides the sample keys it also holds type, url
     * and bill_date, which stay null when the response lacks them.
     */
    public static class BillDataBean {
        /**
         * category_name : 信用卡
         * bill_title : 工行信用卡
         * bill_current_num : 12
         * payment_due_date :
         * is_close : 0
         * newbalance : 0.00
         * sort_order : 1
         * bill_status_text : 已出账
         * bill_status : 1
         * payment_balance : 0.00
         * bg_img :
         * card_num :
         * credit_limit : 500000.00
         * free_interest_num : 50
         * payment_log : [{"title":"","balance":"1000.00元","create_time":"2017-10-20 20:27:10"}]
         * bill_id : 1
         * total_balance : 00.00
         * bill_num : 13
         * bill_data_id : 1
         */

        private int bill_id;
        /**
         * The sample value "00.00" shows the string is passed through unnormalised, so do not
         * assume a canonical decimal format.
         */
        private String total_balance;
        private int bill_num;
        private int bill_data_id;
        private String category_name;
        private String bill_title;
        /**
         * A String even though the sample value 12 is numeric; Integer.parseInt throws
         * NumberFormatException on an empty or non-numeric value, so guard it.
         */
        private String bill_current_num;
        /**
         * Can be an empty string, as in the sample, or null, so check both before formatting.
         */
        private String payment_due_date;
        private int is_close;
        /**
         * Keeps the JSON name newbalance, whereas BillsBean binds the same key into a field called
         * balance.
         */
        private String newbalance;
        private int sort_order;
        private String bill_status_text;
        /**
         * Arrives alongside bill_status_text; the sample pairs the value 1 with its display text.
         */
        private int bill_status;
        private String payment_balance;
        private String bg_img;
        private String card_num;
        /**
         * Text such as "500000.00"; parsing it with BigDecimal keeps exact cents, where double
         * would not.
         */
        private String credit_limit;
        /**
         * An int, 50 in the sample and 0 when absent.
         */
        private int free_interest_num;
        /**
         * A String here, while BillsBean declares type as an int.
         */
        private String type;
        private String url;
        /**
         * Null when absent; each element's balance also carries a unit, e.g. "1000.00元".
         */
        private List<PaymentLogBean> payment_log;
        private String bill_date;

        public int getBill_id() {
            return bill_id;
        }

        public void setBill_id(int bill_id) {
            this.bill_id = bill_id;
        }

        public String getTotal_balance() {
            return total_balance;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }

        public int getBill_num() {
            return bill_num;
        }

        public void setBill_num(int bill_num) {
            this.bill_num = bill_num;
        }

        public int getBill_data_id() {
            return bill_data_id;
        }

        public void setBill_data_id(int bill_data_id) {
            this.bill_data_id = bill_data_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getBill_title() {
            return bill_title;
        }

        public void setBill_title(String bill_title) {
            this.bill_title = bill_title;
        }

        public String getBill_current_num() {
            return bill_current_num;
        }

        public void setBill_current_num(String bill_current_num) {
            this.bill_current_num = bill_current_num;
        }

        public String getPayment_due_date() {
            return payment_due_date;
        }

        public void setPayment_due_date(String payment_due_date) {
            this.payment_due_date = payment_due_date;
        }

        public int getIs_close() {
            return is_close;
        }

        public void setIs_close(int is_close) {
            this.is_close = is_close;
        }

        public String getNewbalance() {
            return newbalance;
        }

        public void setNewbalance(String newbalance) {
            this.newbalance = newbalance;
        }

        public int getSort_order() {
            return sort_order;
        }

        public void setSort_order(int sort_order) {
            this.sort_order = sort_order;
        }

        public String getBill_status_text() {
            return bill_status_text;
        }

        public void setBill_status_text(String bill_status_text) {
            this.bill_status_text = bill_status_text;
        }

        public int getBill_status() {
            return bill_status;
        }

        public void setBill_status(int bill_status) {
            this.bill_status = bill_status;
        }

        public String getPayment_balance() {
            return payment_balance;
        }

        public void setPayment_balance(String payment_balance) {
            this.payment_balance = payment_balance;
        }

        public String getBg_img() {
            return bg_img;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public String getCard_num() {
            return card_num;
        }

        public void setCard_num(String card_num) {
            this.card_num = card_num;
        }

        public String getCredit_limit() {
            return credit_limit;
        }

        public void setCredit_limit(String credit_limit) {
            this.credit_limit = credit_limit;
        }

        public int getFree_interest_num() {
            return free_interest_num;
        }

        public void setFree_interest_num(int free_interest_num) {
            this.free_interest_num = free_interest_num;
        }

        /**
         * Returns the stored list itself, so edits made through it change this entry.
         */
        public List<PaymentLogBean> getPayment_log() {
            return payment_log;
        }

        public void setPayment_log(List<PaymentLogBean> payment_log) {
            this.payment_log = payment_log;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBill_date() {
            return bill_date;
        }

        public void setBill_date(String bill_date) {
            this.bill_date = bill_date;
        }

        /**
         * Static nested record for one payment_log element; all three fields are strings kept as
         * sent.
         */
        public static class PaymentLogBean {
            /**
             * title :
             * balance : 1000.00元
             * create_time : 2017-10-20 20:27:10
             */

            private String title;
            private String balance;
            private String create_time;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            /**
             * Produces text like PaymentLogBean{title='', balance='1000.00元', create_time='…'};
             * fields that are null print as null.
             */
            @Override
            public String toString() {
                return "PaymentLogBean{" +
                        "title=\'" + title + '\'' +
                        ", balance=\'" + balance + '\'' +
                        ", create_time=\'" + create_time + '\'' +
                        '}';
            }
        }
    }
}

/*
 * Stand-in for the app's backend, which can't be had: a small working replacement that runs in
 * memory (see BackendServer). This file holds what the server keeps: users, bills with their
 * periods, messages, feedback. The fields are public so that tests can read the copies that
 * BackendServer's accessors hand out; amounts are BigDecimal with two decimals, dates are
 * "yyyy-MM-dd" text and times "yyyy-MM-dd HH:mm[:ss]" text.
 */
package com.jallarel.recordloan.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class Data {

    private Data() {
    }

    public static class User {
        public int id;
        public String phone;
        /** Stored exactly as the app sends it, and compared the same way. */
        public String password;
        public String nickname;
        public String avatar = "";
        public String company = "";
        public String job = "";
        public String industry = "";
        /** The token issued last and still valid, or null after logout or a password change. */
        public String token;
        public WarnSetting bill_warn_setting = new WarnSetting();
        public String create_time;
    }

    /** days: index into the app's R.array.date (0 = 当天, i = 前i天); hour: 0..23. */
    public static class WarnSetting {
        public int open = 1;
        public int days = 0;
        public int hour = 8;
    }

    public static class Bill {
        public int id;
        public String phone;
        public int category_id;
        public String category_name;
        public String code;
        /** As sent by billAdd; 1 = imported credit card (bank import page). */
        public int type;
        public String bill_title;
        public int open_warn = 1;
        public String create_time;
        /** LIVE bills, and NET_LOAN/CUSTOM sent with period count index 0: periods are made as time goes on. */
        public boolean open_ended;
        // What billAdd was given (null / 0 where the kind of bill has no such field).
        public BigDecimal business_total_balance;
        public double business_loan_apr;
        public BigDecimal provident_total_balance;
        public double provident_fund_apr;
        public int loan_type;
        public int paymeny_mode;
        public int bill_num;
        public int bill_period;
        public BigDecimal each_balance;
        public String first_due_date;
        // Imported credit card (type 1).
        public String card_num = "";
        public String credit_limit = "";
        public int free_interest_num;
        public List<Period> periods = new ArrayList<>();
    }

    public static class Period {
        public int id;
        public int sort_order;
        public String bill_date;
        public String payment_due_date;
        public BigDecimal amount;
        public BigDecimal paid = BigDecimal.ZERO.setScale(2);
        /** 0 = open, 1 = settled by the user (mark paid / pay all / paid up), 3 = settled by a card sync. */
        public int settled;
        /** Status as last computed against today: -1 未出账, 0 欠款, 1 已结清, 2 逾期, 3 已还款. */
        public int bill_status;
        public List<PaymentLog> payment_log = new ArrayList<>();
        public boolean reminded;
        public boolean overdue_noticed;
    }

    public static class PaymentLog {
        public String title;
        /** With the unit, e.g. "100.00元" (negative for an undo). */
        public String balance;
        public String create_time;

        PaymentLog(String title, String balance, String createTime) {
            this.title = title;
            this.balance = balance;
            this.create_time = createTime;
        }
    }

    public static class Message {
        public int id;
        public String phone;
        public int bill_id;
        public String title;
        public String content;
        public String create_time;
        public int is_read;
    }

    public static class Feedback {
        public int id;
        public String phone;
        public String content;
        public String contact = "";
        public List<String> images = new ArrayList<>();
        public String create_time;
    }

    /** One entry of the bill category catalogue (getBillCategory). */
    static class Category {
        int id;
        int parentid;
        String name;
        String code;
        String description;
        int isSync;

        Category(int id, int parentid, String name, String code, String description, int isSync) {
            this.id = id;
            this.parentid = parentid;
            this.name = name;
            this.code = code;
            this.description = description;
            this.isSync = isSync;
        }
    }
}

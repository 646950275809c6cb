/*
 * Stand-in for the app's backend, which can't be had (see BackendServer). This file does the bill
 * arithmetic: repayment schedules (等额本金 equal principal, 等额本息 equal instalment, combined
 * house loans, periodic bills), period statuses against today, outstanding amounts, and the JSON
 * shapes of a bill (getBillData) and of a bill row (getCurrentBills).
 */
package com.jallarel.recordloan.server;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Ledger {

    static final BigDecimal ZERO = BigDecimal.ZERO.setScale(2);
    private static final MathContext MC = new MathContext(34);

    /** PAYMENT_CYCLE index as the forms send it in bill_period. */
    static final String[] CYCLES = {"每周", "每月", "每季度", "每半年", "每年"};

    private Ledger() {
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static BigDecimal cents(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    /** Plain decimal text with two decimals, e.g. "1234.50"; never scientific notation. */
    static String fmt(BigDecimal v) {
        return cents(v).toPlainString();
    }

    // ----------------------------------------------------------------------------------------
    // Schedules

    /** 等额本金: the same principal each month plus interest on what is still owed. */
    static List<BigDecimal> equalPrincipal(BigDecimal principal, double apr, int n) {
        BigDecimal r = monthlyRate(apr);
        BigDecimal base = principal.divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP);
        BigDecimal remaining = principal;
        List<BigDecimal> out = new ArrayList<>();
        for (int k = 1; k <= n; k++) {
            BigDecimal part = k < n ? base.min(remaining) : remaining;
            BigDecimal interest = cents(remaining.multiply(r));
            out.add(cents(part.add(interest)));
            remaining = remaining.subtract(part);
        }
        return out;
    }

    /** 等额本息: one fixed instalment A = P·r·(1+r)^n / ((1+r)^n − 1); the last period takes the rounding. */
    static List<BigDecimal> equalInstalment(BigDecimal principal, double apr, int n) {
        BigDecimal r = monthlyRate(apr);
        BigDecimal a;
        if (r.signum() == 0) {
            a = principal.divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP);
        } else {
            BigDecimal f = BigDecimal.ONE.add(r).pow(n, MC);
            a = cents(principal.multiply(r).multiply(f).divide(f.subtract(BigDecimal.ONE), MC));
        }
        BigDecimal remaining = principal;
        List<BigDecimal> out = new ArrayList<>();
        for (int k = 1; k <= n; k++) {
            BigDecimal interest = cents(remaining.multiply(r));
            if (k < n) {
                BigDecimal part = a.subtract(interest).min(remaining).max(BigDecimal.ZERO);
                out.add(cents(part.add(interest)));
                remaining = remaining.subtract(part);
            } else {
                out.add(cents(remaining.add(interest)));
            }
        }
        return out;
    }

    static List<BigDecimal> loan(BigDecimal principal, double apr, int n, int mode) {
        return mode == 1 ? equalPrincipal(principal, apr, n) : equalInstalment(principal, apr, n);
    }

    private static BigDecimal monthlyRate(double apr) {
        return BigDecimal.valueOf(apr).divide(BigDecimal.valueOf(1200), MC);
    }

    /** Due date of period k (1-based): loans step by month, periodic bills by their cycle. */
    static LocalDate dueOf(Data.Bill b, int k) {
        LocalDate first = LocalDate.parse(b.first_due_date);
        int step = isLoan(b) ? 1 : b.bill_period;
        switch (step) {
            case 0:
                return first.plusWeeks(k - 1);
            case 2:
                return first.plusMonths(3L * (k - 1));
            case 3:
                return first.plusMonths(6L * (k - 1));
            case 4:
                return first.plusYears(k - 1);
            default:
                return first.plusMonths(k - 1);
        }
    }

    static boolean isLoan(Data.Bill b) {
        return "AOTU_LOAN".equals(b.code) || "HOUSE_LOAN".equals(b.code);
    }

    /** Builds every period of a bill from its parameters (open-ended bills get theirs from ensure). */
    static void schedule(Data.Bill b, Ids ids) {
        List<BigDecimal> amounts;
        if (isLoan(b)) {
            amounts = new ArrayList<>();
            for (int k = 0; k < b.bill_num; k++) {
                amounts.add(ZERO);
            }
            if (b.business_total_balance != null) {
                add(amounts, loan(b.business_total_balance, b.business_loan_apr, b.bill_num, b.paymeny_mode));
            }
            if (b.provident_total_balance != null) {
                add(amounts, loan(b.provident_total_balance, b.provident_fund_apr, b.bill_num, b.paymeny_mode));
            }
        } else {
            amounts = new ArrayList<>();
            for (int k = 0; k < b.bill_num; k++) {
                amounts.add(cents(b.each_balance));
            }
        }
        for (BigDecimal amount : amounts) {
            addPeriod(b, amount, ids);
        }
    }

    private static void add(List<BigDecimal> into, List<BigDecimal> part) {
        for (int i = 0; i < into.size(); i++) {
            into.set(i, into.get(i).add(part.get(i)));
        }
    }

    private static void addPeriod(Data.Bill b, BigDecimal amount, Ids ids) {
        Data.Period p = new Data.Period();
        p.id = ids.next();
        p.sort_order = b.periods.size() + 1;
        p.payment_due_date = dueOf(b, p.sort_order).toString();
        p.bill_date = p.payment_due_date;
        p.amount = cents(amount);
        b.periods.add(p);
    }

    /**
     * Open-ended bills: makes every period due up to today+30 days, and always at least one that is
     * due after today.
     */
    static void ensure(Data.Bill b, LocalDate today, Ids ids) {
        if (!b.open_ended) {
            return;
        }
        if (b.periods.isEmpty()) {
            addPeriod(b, b.each_balance, ids);
        }
        while (true) {
            LocalDate lastDue = LocalDate.parse(b.periods.get(b.periods.size() - 1).payment_due_date);
            LocalDate next = dueOf(b, b.periods.size() + 1);
            if (lastDue.isAfter(today) && next.isAfter(today.plusDays(30))) {
                return;
            }
            addPeriod(b, b.each_balance, ids);
        }
    }

    // ----------------------------------------------------------------------------------------
    // Statuses

    static BigDecimal outstanding(Data.Period p) {
        return p.settled != 0 ? ZERO : p.amount.subtract(p.paid).max(ZERO);
    }

    static BigDecimal outstanding(Data.Bill b) {
        BigDecimal sum = ZERO;
        for (Data.Period p : b.periods) {
            sum = sum.add(outstanding(p));
        }
        return sum;
    }

    /**
     * Status of each period as of today, also stored in Period.bill_status: settled by a sync 3,
     * settled 1, due before today 2, the first open one not overdue (for an imported card: one
     * whose statement date has come) 0, the rest -1.
     */
    static int[] statuses(Data.Bill b, LocalDate today) {
        int[] st = new int[b.periods.size()];
        boolean nextFound = false;
        for (int i = 0; i < st.length; i++) {
            Data.Period p = b.periods.get(i);
            LocalDate due = LocalDate.parse(p.payment_due_date);
            if (p.settled == 3) {
                st[i] = 3;
            } else if (p.settled != 0) {
                st[i] = 1;
            } else if (due.isBefore(today)) {
                st[i] = 2;
            } else if ((b.type != 1 && !nextFound) || !LocalDate.parse(p.bill_date).isAfter(today)) {
                st[i] = 0;
                nextFound = true;
            } else {
                st[i] = -1;
            }
            p.bill_status = st[i];
        }
        return st;
    }

    /** First period owing (0 or 2); else the first not yet billed; else the last. */
    static int current(int[] st) {
        for (int i = 0; i < st.length; i++) {
            if (st[i] == 0 || st[i] == 2) {
                return i;
            }
        }
        for (int i = 0; i < st.length; i++) {
            if (st[i] == -1) {
                return i;
            }
        }
        return Math.max(0, st.length - 1);
    }

    static String statusText(int status, String dueDate, LocalDate today) {
        long days = ChronoUnit.DAYS.between(today, LocalDate.parse(dueDate));
        switch (status) {
            case 1:
                return "已结清";
            case 3:
                return "已还款";
            case 2:
                return "已逾期" + (-days) + "天";
            case 0:
                return days == 0 ? "今天到期" : days + "天后到期";
            default:
                return "未出账";
        }
    }

    static String periodLabel(Data.Bill b, Data.Period p) {
        if (b.type == 1) {
            return String.valueOf(LocalDate.parse(p.bill_date).getMonthValue());
        }
        return b.open_ended ? "第" + p.sort_order + "期" : p.sort_order + "/" + b.periods.size();
    }

    // ----------------------------------------------------------------------------------------
    // JSON shapes

    /** data of getBillData. syncUrl is the period url of an imported card ("" otherwise). */
    static Map<String, Object> detail(Data.Bill b, String logo, String syncUrl, LocalDate today) {
        int[] st = statuses(b, today);
        String total = fmt(outstanding(b));
        int billNum = b.open_ended ? 0 : b.periods.size();
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < st.length; i++) {
            Data.Period p = b.periods.get(i);
            List<Object> log = new ArrayList<>();
            for (Data.PaymentLog l : p.payment_log) {
                log.add(obj("title", l.title, "balance", l.balance, "create_time", l.create_time));
            }
            data.add(obj("bill_id", b.id, "bill_data_id", p.id, "category_name", b.category_name,
                    "bill_title", b.bill_title, "bill_current_num", periodLabel(b, p),
                    "bill_date", p.bill_date, "payment_due_date", p.payment_due_date,
                    "newbalance", fmt(p.amount), "payment_balance", fmt(p.paid),
                    "total_balance", total, "bill_num", billNum, "sort_order", p.sort_order,
                    "is_close", p.settled != 0 ? 1 : 0, "bill_status", st[i],
                    "bill_status_text", statusText(st[i], p.payment_due_date, today),
                    "type", String.valueOf(b.type), "url", b.type == 1 ? syncUrl : "",
                    "card_num", b.card_num, "credit_limit", b.credit_limit,
                    "free_interest_num", b.free_interest_num, "bg_img", "", "payment_log", log));
        }
        Map<String, Object> bills = obj("bill_id", b.id, "bill_title", b.bill_title,
                "total_balance", total + "元", "bill_num", billNum, "category_name", b.category_name,
                "logo", logo, "current", current(st), "code", b.code, "open_warn", b.open_warn);
        return obj("bills", bills, "billData", data);
    }

    /** One row of getCurrentBills: the bill as seen through its current period. */
    static Map<String, Object> row(Data.Bill b, String logo, LocalDate today) {
        int[] st = statuses(b, today);
        Data.Period p = b.periods.get(current(st));
        int status = st[current(st)];
        boolean allSettled = outstanding(b).signum() == 0;
        return obj("bill_id", b.id, "bill_title", b.bill_title, "category_name", b.category_name,
                "category_logo", logo, "category_code", b.code,
                "newbalance", fmt(outstanding(p)), "payment_balance", fmt(p.paid),
                "payment_due_date", p.payment_due_date, "bill_status", status,
                "bill_status_text", allSettled ? "已还清" : statusText(status, p.payment_due_date, today),
                "type", b.type, "card_num", b.card_num);
    }

    /** Hands out ids from one counter. */
    static final class Ids {
        private int last;

        int next() {
            return ++last;
        }
    }
}

/*
 * Stand-in for the app's backend, which can't be had (see BackendServer). This file serves what
 * the app opens outside Retrofit: the report page (/app/baoBiao), the agreement (/app/agreement),
 * the about page (/app/about), the repayment calendar (/app/calendar, the server's menu entry), the
 * bank import page (/app/bank/import, a form POSTed back to the same path) and the card sync page
 * (/app/bank/sync), plus the images: captcha PNGs, category/FAQ/menu logos drawn in memory and
 * uploaded files.
 */
package com.jallarel.recordloan.server;

import static com.jallarel.recordloan.server.Ledger.fmt;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;

final class Pages {

    /** One HTTP answer. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final boolean noStore;

        Reply(int status, String type, byte[] body, boolean noStore) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.noStore = noStore;
        }
    }

    private final Api api;
    private final Map<String, byte[]> tiles = new HashMap<>();

    Pages(Api api) {
        this.api = api;
    }

    /** Answers a page or image request (path as sent, still URL-encoded), or null when nothing lives there. */
    Reply serve(String method, String path, Map<String, String> params) {
        synchronized (api) {
            switch (path) {
                case "/app/baoBiao":
                    return html(report(params.get("token")), true);
                case "/app/agreement":
                    return html(page("注册协议", Catalog.AGREEMENT), false);
                case "/app/about":
                    return html(page("关于我们", Catalog.ABOUT), false);
                case "/app/calendar":
                    return html(calendar(params.get("token"), params.get("month")), true);
                case "/app/bank/import":
                    return html("POST".equals(method) ? importStatement(params) : importForm(params), true);
                case "/app/bank/sync":
                    return html(importForm(params), true);
                default:
                    break;
            }
            if (path.startsWith("/captcha/") && path.endsWith(".png")) {
                String code = api.captchas.get(decode(path.substring("/captcha/".length(), path.length() - 4)));
                return code == null ? null : new Reply(200, "image/png", captcha(code), true);
            }
            if (path.matches("/img/(category|faq|menu)/\\d+\\.png")) {
                return new Reply(200, "image/png", tiles.computeIfAbsent(path, Pages::tile), false);
            }
            if (path.startsWith("/uploads/") && api.uploads.containsKey(path.substring(9))) {
                String ext = path.substring(path.lastIndexOf('.') + 1);
                String type = "jpg".equals(ext) ? "image/jpeg" : "image/" + ext;
                return new Reply(200, type, api.uploads.get(path.substring(9)), false);
            }
            return null;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static Reply html(String text, boolean noStore) {
        return new Reply(200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), noStore);
    }

    static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:0;padding:12px;color:#33333d;background:#f5f5f8}"
                + ".card{background:#fff;border-radius:8px;padding:12px;margin-bottom:12px}"
                + ".big{font-size:28px;color:#0077fe;margin:6px 0}.muted{color:#888;font-size:13px}"
                + "table{width:100%;border-collapse:collapse}td{padding:6px 0;border-bottom:1px solid #eee}"
                + "td.r{text-align:right}.bill{cursor:pointer}.owing{color:#fe8db1}.overdue{color:#e3455c}"
                + ".paid{color:#39b2ff}.later{color:#64c8c8}label{display:block;margin:8px 0 2px}"
                + "input{width:100%;box-sizing:border-box;padding:8px;font-size:15px}"
                + "input[type=checkbox]{width:auto}button{margin-top:14px;width:100%;padding:10px;"
                + "background:#0077fe;color:#fff;border:0;border-radius:6px;font-size:16px}</style></head><body>"
                + body + "</body></html>";
    }

    private Data.User user(String token) {
        String phone = token == null ? null : api.tokens.get(token);
        return phone == null ? null : api.users.get(phone);
    }

    private static String relogin() {
        return page("请重新登录", "<div class=\"card\"><h3>请重新登录</h3><p class=\"muted\">登录已失效，请在应用中重新登录。</p></div>");
    }

    private static String statusClass(int status) {
        return status == 2 ? "overdue" : status == 0 ? "owing" : status == -1 ? "later" : "paid";
    }

    // ----------------------------------------------------------------------------------------
    // Report and calendar

    private String report(String token) {
        Data.User u = user(token);
        if (u == null) {
            return relogin();
        }
        LocalDate today = LocalDate.now();
        BigDecimal[] due = api.due30(u, today);
        BigDecimal total = Ledger.ZERO;
        Map<String, BigDecimal> byCategory = new LinkedHashMap<>();
        StringBuilder rows = new StringBuilder();
        List<Data.Bill> bills = api.billsOf(u);
        for (Data.Bill b : bills) {
            BigDecimal owed = Ledger.outstanding(b);
            total = total.add(owed);
            byCategory.merge(b.category_name, owed, BigDecimal::add);
            Map<String, Object> row = Ledger.row(b, api.logo(b.category_id), today);
            rows.append("<tr class=\"bill\" data-bill-id=\"").append(b.id).append("\" onclick=\"openBill(")
                    .append(b.id).append(")\"><td><b>").append(esc(b.bill_title)).append("</b><br><span class=\"muted\">")
                    .append(esc(b.category_name)).append(" · ").append(esc(row.get("payment_due_date")))
                    .append("</span></td><td class=\"r\">").append(esc(row.get("newbalance"))).append("<br><span class=\"")
                    .append(statusClass((Integer) row.get("bill_status"))).append("\">")
                    .append(esc(row.get("bill_status_text"))).append("</span></td></tr>");
        }
        StringBuilder cats = new StringBuilder();
        for (Map.Entry<String, BigDecimal> e : byCategory.entrySet()) {
            cats.append("<tr><td>").append(esc(e.getKey())).append("</td><td class=\"r\">").append(fmt(e.getValue())).append("</td></tr>");
        }
        StringBuilder months = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            YearMonth m = YearMonth.from(today).plusMonths(i);
            months.append("<tr><td>").append(m).append("</td><td class=\"r\">").append(api.month(u, m).get("total_balance")).append("</td></tr>");
        }
        String body = "<div class=\"card\"><div class=\"muted\">总负债（元）</div><div class=\"big\" id=\"total\">" + fmt(total)
                + "</div><div class=\"muted\">近30天应还 <span id=\"due30\">" + fmt(due[0]) + "</span> 元，共 <span id=\"count30\">"
                + due[1].toPlainString() + "</span> 笔</div></div>"
                + "<div class=\"card\"><b>按月应还</b><table>" + months + "</table></div>"
                + "<div class=\"card\"><b>按分类</b><table>" + (cats.length() == 0 ? "<tr><td class=\"muted\">暂无账单</td></tr>" : cats) + "</table></div>"
                + "<div class=\"card\"><b>我的账单（" + bills.size() + "）</b><table>"
                + (rows.length() == 0 ? "<tr><td class=\"muted\">暂无账单，去“账单”页添加吧</td></tr>" : rows) + "</table></div>"
                + "<script>function openBill(id){if(window.android){window.android.gotoBillDetail(JSON.stringify({bill_id: id}));}}</script>";
        return page("报表", body);
    }

    @SuppressWarnings("unchecked")
    private String calendar(String token, String monthText) {
        Data.User u = user(token);
        if (u == null) {
            return relogin();
        }
        YearMonth month;
        try {
            month = monthText == null || monthText.isEmpty() ? YearMonth.now() : YearMonth.parse(monthText);
        } catch (RuntimeException e) {
            month = YearMonth.now();
        }
        Map<String, Object> m = api.month(u, month);
        StringBuilder days = new StringBuilder();
        for (Object d : (List<Object>) m.get("days")) {
            Map<String, Object> day = (Map<String, Object>) d;
            days.append("<div class=\"card\"><b>").append(day.get("date")).append("</b> <span class=\"muted\">待还 ")
                    .append(day.get("total_balance")).append(" 元</span><table>");
            for (Object o : (List<Object>) day.get("bills")) {
                Map<String, Object> p = (Map<String, Object>) o;
                days.append("<tr><td>").append(esc(p.get("bill_title"))).append("<br><span class=\"muted\">")
                        .append(esc(p.get("category_name"))).append("</span></td><td class=\"r\">").append(p.get("newbalance"))
                        .append("<br><span class=\"").append(statusClass((Integer) p.get("bill_status"))).append("\">")
                        .append(esc(p.get("bill_status_text"))).append("</span></td></tr>");
            }
            days.append("</table></div>");
        }
        String link = "/app/calendar?token=" + Api.enc(token) + "&month=";
        String body = "<div class=\"card\"><a href=\"" + link + month.minusMonths(1) + "\">‹ 上月</a> <b>" + month
                + "</b> <a href=\"" + link + month.plusMonths(1) + "\">下月 ›</a><div class=\"muted\">本月待还 "
                + m.get("total_balance") + " 元</div></div>"
                + (days.length() == 0 ? "<div class=\"card muted\">本月没有到期的账单</div>" : days);
        return page("还款日历", body);
    }

    // ----------------------------------------------------------------------------------------
    // Credit-card import (type "1" bills)

    private String importForm(Map<String, String> q) {
        Data.User u = user(q.get("token"));
        if (u == null) {
            return relogin();
        }
        Data.Bill bill = null;
        Data.Category bank;
        if (q.containsKey("bill_id")) {
            bill = api.bill(u, parseInt(q.get("bill_id")));
            if (bill == null || bill.type != 1) {
                return message("同步失败", "账单不存在");
            }
            bank = Catalog.category(bill.category_id);
        } else {
            bank = Catalog.category(parseInt(q.get("bank")));
            if (bank == null || bank.parentid != 1) {
                return message("导入失败", "银行不存在");
            }
        }
        LocalDate billDate = LocalDate.now();
        LocalDate dueDate = billDate.plusDays(20);
        if (bill != null && !bill.periods.isEmpty()) {
            Data.Period last = bill.periods.get(bill.periods.size() - 1);
            billDate = LocalDate.parse(last.bill_date).plusMonths(1);
            dueDate = LocalDate.parse(last.payment_due_date).plusMonths(1);
        }
        String body = "<div class=\"card\"><h3>" + esc(bank.name) + (bill == null ? " 信用卡账单导入" : " 同步账单") + "</h3>"
                + "<form method=\"post\" action=\"/app/bank/import\">"
                + hidden("token", q.get("token")) + hidden("bank", String.valueOf(bank.id))
                + (bill == null ? "" : hidden("bill_id", String.valueOf(bill.id)))
                + field("卡号后四位", "card_num", "text", bill == null ? "" : bill.card_num)
                + field("信用额度（元）", "credit_limit", "text", bill == null ? "" : bill.credit_limit)
                + field("账单日", "bill_date", "date", billDate.toString())
                + field("还款日", "payment_due_date", "date", dueDate.toString())
                + field("本期账单金额（元）", "balance", "text", "")
                + field("免息天数", "free_interest_num", "number", bill == null ? "50" : String.valueOf(bill.free_interest_num))
                + (bill == null ? "" : "<label><input type=\"checkbox\" name=\"paid_previous\" value=\"1\"> 之前的账单已还清</label>")
                + "<button type=\"submit\">" + (bill == null ? "导入账单" : "同步") + "</button></form></div>";
        return page(bill == null ? "导入信用卡账单" : "同步数据", body);
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + esc(value == null ? "" : value) + "\">";
    }

    private static String field(String label, String name, String type, String value) {
        return "<label for=\"" + name + "\">" + label + "</label><input id=\"" + name + "\" name=\"" + name
                + "\" type=\"" + type + "\" value=\"" + esc(value) + "\">";
    }

    private static String message(String title, String text) {
        return page(title, "<div class=\"card\"><h3>" + esc(title) + "</h3><p id=\"result\">" + esc(text) + "</p></div>");
    }

    private static Integer parseInt(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The import form's submit: adds one statement to the user's type "1" bill for that bank and
     * card (made on first import). With paid_previous=1 the earlier open statements become 已还款.
     */
    private String importStatement(Map<String, String> f) {
        Data.User u = user(f.get("token"));
        if (u == null) {
            return relogin();
        }
        Data.Bill bill = null;
        Data.Category bank;
        if (f.containsKey("bill_id") && !f.get("bill_id").isEmpty()) {
            bill = api.bill(u, parseInt(f.get("bill_id")));
            if (bill == null || bill.type != 1) {
                return message("同步失败", "账单不存在");
            }
            bank = Catalog.category(bill.category_id);
        } else {
            bank = Catalog.category(parseInt(f.get("bank")));
            if (bank == null || bank.parentid != 1) {
                return message("导入失败", "银行不存在");
            }
        }
        String cardNum = f.getOrDefault("card_num", "").trim();
        BigDecimal limit = Api.amount(f.get("credit_limit"));
        LocalDate billDate = Api.date(f.get("bill_date"));
        LocalDate dueDate = Api.date(f.get("payment_due_date"));
        String balanceText = f.getOrDefault("balance", "").trim();
        Integer free = f.getOrDefault("free_interest_num", "").trim().isEmpty() ? Integer.valueOf(0) : parseInt(f.get("free_interest_num"));
        if (!cardNum.matches("\\d{4}")) {
            return message("导入失败", "请输入卡号后四位");
        }
        if (limit == null) {
            return message("导入失败", "请输入正确的信用额度");
        }
        if (billDate == null || dueDate == null) {
            return message("导入失败", "请选择账单日和还款日");
        }
        if (dueDate.isBefore(billDate)) {
            return message("导入失败", "还款日不能早于账单日");
        }
        if (!balanceText.matches("\\d+(\\.\\d+)?")) {
            return message("导入失败", "请输入正确的账单金额");
        }
        if (free == null || free < 0) {
            return message("导入失败", "请输入正确的免息天数");
        }
        if (bill == null) {
            for (Data.Bill b : api.billsOf(u)) {
                if (b.type == 1 && b.category_id == bank.id && b.card_num.equals(cardNum)) {
                    bill = b;
                }
            }
        }
        if (bill == null) {
            bill = api.newBill(u, bank, "CREDIT_CARD", 1, bank.name + " 尾号" + cardNum);
            bill.first_due_date = dueDate.toString();
            api.addBill(bill);
        }
        bill.card_num = cardNum;
        bill.credit_limit = fmt(limit);
        bill.free_interest_num = free;
        if ("1".equals(f.get("paid_previous"))) {
            for (Data.Period p : bill.periods) {
                if (p.settled == 0 && LocalDate.parse(p.bill_date).isBefore(billDate)) {
                    Api.settle(p, 3, "同步已还");
                }
            }
        }
        Data.Period p = null;
        for (Data.Period x : bill.periods) {
            if (x.bill_date.equals(billDate.toString())) {
                p = x;
            }
        }
        if (p == null) {
            p = new Data.Period();
            p.id = api.periodIds.next();
            p.bill_date = billDate.toString();
            bill.periods.add(p);
        }
        p.payment_due_date = dueDate.toString();
        p.amount = Ledger.cents(new BigDecimal(balanceText));
        if (p.amount.signum() == 0 && p.settled == 0) {
            Api.settle(p, 3, "无需还款");
        }
        bill.periods.sort(Comparator.comparing((Data.Period x) -> x.bill_date));
        for (int i = 0; i < bill.periods.size(); i++) {
            bill.periods.get(i).sort_order = i + 1;
        }
        bill.bill_num = bill.periods.size();
        return message("导入成功", "已导入 " + bank.name + " 尾号" + cardNum + " " + billDate + " 的账单，应还 "
                + fmt(p.amount) + " 元，账单编号 " + bill.id + "。");
    }

    // ----------------------------------------------------------------------------------------
    // Images

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A round logo tile coloured by its path, with the id written on it. */
    private static byte[] tile(String path) {
        String id = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.55f, 0.85f));
        g.fillOval(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, id.length() > 2 ? 30 : 40));
        int w = g.getFontMetrics().stringWidth(id);
        g.drawString(id, (96 - w) / 2, 48 + g.getFontMetrics().getAscent() / 2 - 4);
        g.dispose();
        return png(img);
    }

    private static byte[] captcha(String code) {
        Random r = new Random();
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F4F8));
        g.fillRect(0, 0, 120, 44);
        g.setStroke(new BasicStroke(1.2f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + r.nextInt(80), 150 + r.nextInt(80), 150 + r.nextInt(80)));
            g.drawLine(r.nextInt(120), r.nextInt(44), r.nextInt(120), r.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(r.nextInt(120), r.nextInt(120), r.nextInt(160)));
            double angle = (r.nextDouble() - 0.5) * 0.5;
            int x = 10 + i * 26;
            g.rotate(angle, x + 10, 22);
            g.drawString(String.valueOf(code.charAt(i)), x, 33);
            g.rotate(-angle, x + 10, 22);
        }
        g.dispose();
        return png(img);
    }
}

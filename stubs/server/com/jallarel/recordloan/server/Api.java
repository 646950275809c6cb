/*
 * Stand-in for the app's backend, which can't be had (see BackendServer). This file answers every
 * endpoint of the app's http/ApiService (paths under api.php/api/...) and holds the server's state
 * in memory: users and tokens, captcha and SMS codes, bills, messages, feedback, uploaded images.
 * Every answer is an envelope {code, msg, data}: code 1 success, 0 failure (Chinese msg), -1 for a
 * missing or unknown token on endpoints that need a login.
 *
 * The two upload endpoints (updateAvatar, uploadImg) read the form fields (or JSON keys)
 *   token  the user's token
 *   ext    the file extension, e.g. "jpg"
 *   image  the Base64 of the file bytes (a "data:...;base64," prefix is allowed)
 * and answer {"code":1,"msg":"上传成功","imgPath":URL,"data":{"imgPath":URL}}.
 */
package com.jallarel.recordloan.server;

import static com.jallarel.recordloan.server.Ledger.fmt;
import static com.jallarel.recordloan.server.Ledger.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves the app's api.php endpoints from state held in memory. call lowercases the path and
 * answers the open endpoints directly: captcha, SMS code, register, the two logins, password
 * reset, logout, menus, FAQ and bill categories. Any other path needs its token to map through
 * tokens to a phone and then through users to a user. It runs remind for that user before
 * dispatching, so reminder messages are added as a side effect of each authenticated request.
 * Bills keep periods that Ledger builds, extends and classifies; pay, unpay and payAll change a
 * period's paid and settled fields, and Ledger.statuses reads them later. call is synchronized on
 * the instance, so requests that go through it run one at a time over the shared maps and lists.
 */
final class Api {

    /**
     * Used by now() for creation times and payment-log entries.
     */
    static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Message times keep only minutes.
     */
    static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    /**
     * 600,000 ms, the ten minutes the printed SMS text promises.
     */
    private static final long SMS_TTL_MILLIS = 10 * 60 * 1000L;
    /**
     * upload checks against this list after lowercasing the extension and removing one leading
     * dot, so ".JPG" is accepted as "jpg".
     */
    private static final List<String> IMAGE_EXTS = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    /**
     * One generator is shared by captchas, SMS codes, tokens and the captcha URL query value.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Each link handed out is base followed by a path that starts with "/", e.g. base +
     * "/uploads/3.png".
     */
    final String base;
    /**
     * Keyed by phone. No method here removes a user, which keeps newUser's ids (size + 1)
     * distinct.
     */
    final Map<String, Data.User> users = new LinkedHashMap<>();
    /**
     * Maps a token to its phone. Each login adds a token and leaves the older ones in place, so a
     * user can hold several live tokens while u.token holds only the latest.
     */
    final Map<String, String> tokens = new HashMap<>();
    /**
     * One captcha per device uuid: a new request replaces the old text, and a matched captcha is
     * removed in getSmsCode.
     */
    final Map<String, String> captchas = new HashMap<>();
    /**
     * Maps a phone to {code, expiry in epoch millis as text}. There is one pending code per phone,
     * and a new request replaces it.
     */
    final Map<String, String[]> smsCodes = new HashMap<>();
    /**
     * Unlike smsCodes, an entry here is overwritten by the next code for that phone but is not
     * removed when the code is used.
     */
    final Map<String, String> lastSms = new HashMap<>();
    /**
     * Holds every user's bills in one list; billsOf and bill filter it by phone.
     */
    final List<Data.Bill> bills = new ArrayList<>();
    final List<Data.Message> messages = new ArrayList<>();
    final List<Data.Feedback> feedback = new ArrayList<>();
    /**
     * Maps an upload's file name to its decoded bytes. Names come from the map's size, and no
     * method here removes an entry.
     */
    final Map<String, byte[]> uploads = new HashMap<>();
    /**
     * A single counter passed to every Ledger.ensure and Ledger.schedule call here, so all period
     * ids, across all bills and users, come from one sequence. pay and unpay rely on bill_data_id
     * naming a single period.
     */
    final Ledger.Ids periodIds = new Ledger.Ids();
    private final Ledger.Ids billIds = new Ledger.Ids();
    private final Ledger.Ids messageIds = new Ledger.Ids();

    Api(String base) {
        this.base = base;
    }

    // ----------------------------------------------------------------------------------------
    // Envelopes and request values

    static Map<String, Object> ok(String msg, Object data) {
        // A null data becomes an empty object, so "data" is always present: ok("x", null) gives
        // {code:1, msg:"x", data:{}}.
        return obj("code", 1, "msg", msg, "data", data == null ? obj() : data);
    }

    static Map<String, Object> fail(String msg) {
        return obj("code", 0, "msg", msg, "data", obj());
    }

    static Map<String, Object> notLoggedIn() {
        // call returns this only for user/ and userbills/ paths whose token does not resolve to a
        // user.
        return obj("code", -1, "msg", "请先登录", "data", obj());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        // A JSON number 5 comes back as "5". An object or array comes back as its JSON text rather
        // than null.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String text(JsonObject o, String key) {
        String s = str(o, key);
        // Never null: a missing or JSON-null key gives "", so handlers can test isEmpty() without
        // a null check.
        return s == null ? "" : s.trim();
    }

    static Integer num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            // intValueExact rejects fractions and values outside int. "3" and "3.0" give 3, while
            // "3.5", "abc" and "99999999999" give null.
            return s == null ? null : new BigDecimal(s.trim()).intValueExact();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A positive plain decimal ("1000", "99.5"), rounded to cents; null if it is anything else. */
    static BigDecimal amount(String s) {
        // The pattern allows digits with an optional fraction only, so "-5", "+5", "1e3", ".5" and
        // "1,000" all give null.
        if (s == null || !s.trim().matches("\\d+(\\.\\d+)?")) {
            return null;
        }
        // A value that Ledger.cents turns into zero fails the signum test below, so zero is never
        // accepted as an amount.
        BigDecimal v = Ledger.cents(new BigDecimal(s.trim()));
        return v.signum() > 0 ? v : null;
    }

    static LocalDate date(String s) {
        try {
            // ISO yyyy-MM-dd only. A month or day without its leading zero, or an impossible day,
            // makes the parse fail and gives null.
            return s == null ? null : LocalDate.parse(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String now() {
        // Uses the server's default time zone.
        return LocalDateTime.now().format(SECONDS);
    }

    static String enc(String s) {
        try {
            // Null becomes "", so a missing token still produces "token=". UTF-8 is a standard
            // charset in every JVM, so the catch is not reached in practice.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isPhone(String phone) {
        // Exactly 11 digits with a leading 1. Callers pass trimmed text, so surrounding spaces are
        // already gone.
        return phone.matches("1\\d{10}");
    }

    private static boolean isPassword(String pwd) {
        // Counts UTF-16 chars of the trimmed text: 6 to 20 inclusive.
        return pwd.length() >= 6 && pwd.length() <= 20;
    }

    // ----------------------------------------------------------------------------------------
    // Dispatch

    /** Answers one api.php request; path is what follows "/api.php/api/". */
    synchronized Map<String, Object> call(String path, JsonObject req) {
        // Paths are matched without regard to case, so "Index/Login" and "index/login" reach the
        // same handler.
        switch (path.toLowerCase()) {
            case "index/getcaptcha":
                return getCaptcha(req);
            case "index/getsmscode":
                return getSmsCode(req);
            case "index/reg":
                return register(req);
            case "index/login":
                return passwordLogin(req);
            case "login/dologin":
                return smsLogin(req);
            case "index/repassword":
                return findPassword(req);
            case "login/loginout":
                return logout(req);
            case "index/appmenus":
                // The token is not checked here. It is only URL-encoded into the calendar link.
                return ok("获取成功", appMenu(text(req, "token")));
            case "index/getfaqcategory":
                return faqCategories();
            case "index/getfaq":
                return faq(req);
            case "index/getbillcategory":
                return billCategories(req);
            default:
                break;
        }
        // text trims the token. An empty or unknown token is not a key of tokens, so u stays null.
        Data.User u = tokens.containsKey(text(req, "token")) ? users.get(tokens.get(text(req, "token"))) : null;
        if (u == null) {
            // Without a valid login, user/ and userbills/ paths get code -1. Any other unknown
            // path gets code 0 with "接口不存在" (no such endpoint).
            return path.toLowerCase().matches("(user|userbills)/.*") ? notLoggedIn() : fail("接口不存在");
        }
        // Reminders here are produced only by this call and by setWarn. A reminder is added on the
        // user's first authenticated request after its time has come.
        remind(u);
        switch (path.toLowerCase()) {
            case "user/repassword":
                return changePassword(u, req);
            case "user/getuserinfo":
                return ok("获取成功", userInfo(u, text(req, "token")));
            case "user/updateinfo":
                return updateInfo(u, req);
            case "user/updateavatar":
                return upload(u, req, true);
            case "user/uploadimg":
                return upload(u, req, false);
            case "user/getsettingbillwarn":
                return ok("获取成功", obj("bill_warn_setting", warn(u)));
            case "user/setsettingbillwarn":
                return setWarn(u, req);
            case "user/feedback":
                return addFeedback(u, req);
            case "user/messages":
                return messageList(u);
            case "user/messageview":
                return messageView(u, req);
            case "user/messagedelete":
                return messageDelete(u, req);
            case "user/getcurrentbills":
                return currentBills(u);
            case "user/getmonthbills":
                return monthBills(u, req);
            case "userbills/billadd":
                return billAdd(u, req);
            case "userbills/getbilldata":
                return billData(u, req);
            case "userbills/billupdate":
                return billRename(u, req);
            case "userbills/billdelete":
                return billDelete(u, req);
            case "userbills/openwarn":
                return openWarn(u, req);
            case "userbills/billpayment":
                return pay(u, req);
            case "userbills/billunpayment":
                return unpay(u, req);
            case "userbills/billallpayment":
                return payAll(u, req);
            default:
                return fail("接口不存在");
        }
    }

    // ----------------------------------------------------------------------------------------
    // Account

    private Map<String, Object> getCaptcha(JsonObject req) {
        String uuid = text(req, "uuid");
        if (uuid.isEmpty()) {
            return fail("缺少设备标识");
        }
        // Builds four characters drawn from CAPTCHA_CHARS.
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        captchas.put(uuid, code.toString());
        // The t value is random hex unrelated to the code; each call gives a different image URL
        // for the same uuid.
        String url = base + "/captcha/" + enc(uuid) + ".png?t=" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        return ok("获取成功", obj("imgPath", url));
    }

    private Map<String, Object> getSmsCode(JsonObject req) {
        String uuid = text(req, "uuid");
        String phone = text(req, "phone");
        String imgCode = text(req, "img_code");
        if (uuid.isEmpty()) {
            return fail("缺少设备标识");
        }
        if (!isPhone(phone)) {
            return fail("请输入正确的手机号");
        }
        String expected = captchas.get(uuid);
        // The comparison ignores case, so "ab3k" matches "AB3K". A wrong guess leaves the captcha
        // stored, so the user can try again with the same image.
        if (imgCode.isEmpty() || expected == null || !expected.equalsIgnoreCase(imgCode)) {
            return fail("图形验证码错误");
        }
        // Removed only after a match, so one captcha allows one SMS.
        captchas.remove(uuid);
        // Zero-padded to six digits: 42 becomes "000042".
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_TTL_MILLIS)});
        lastSms.put(phone, code);
        // The code is written to standard output, together with the phone number.
        System.out.println("[recordloan server] SMS to " + phone + ": 您的验证码是 " + code + "，10分钟内有效。");
        return ok("验证码已发送", null);
    }

    /** null when the SMS code matches (and is used up), else the message to send back. */
    private String useSmsCode(String phone, String code) {
        String[] sent = smsCodes.get(phone);
        // The empty check comes before the lookup result is used, so an empty code gets its own
        // message even when no code was sent.
        if (code.isEmpty()) {
            return "验证码不能为空";
        }
        if (sent == null || !sent[0].equals(code)) {
            return "短信验证码错误";
        }
        // A matching code is removed before the expiry check, so an expired code also gets used up
        // and a new one must be requested. A wrong code leaves the stored code in place.
        smsCodes.remove(phone);
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            return "短信验证码已过期";
        }
        return null;
    }

    private Data.User newUser(String phone, String password) {
        Data.User u = new Data.User();
        // Ids are 1, 2, 3 in order of sign-up, because users only ever grows.
        u.id = users.size() + 1;
        u.phone = phone;
        u.password = password;
        // The default nickname is "用户" plus the last four digits, e.g. a phone ending 5678 gives
        // "用户5678".
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        u.create_time = now();
        users.put(phone, u);
        return u;
    }

    private String issueToken(Data.User u) {
        // 16 random bytes become a 32-character hex token.
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) {
            // Formatter turns a negative Byte into its unsigned value for %x, so -1 prints "ff"
            // and every byte takes exactly two characters.
            t.append(String.format("%02x", x));
        }
        // Earlier tokens of this user stay valid; only revokeTokens and logout remove them.
        tokens.put(t.toString(), u.phone);
        u.token = t.toString();
        return u.token;
    }

    private void revokeTokens(Data.User u) {
        // removeIf on the values view removes every token mapped to this phone, so all of the
        // user's sessions end at once.
        tokens.values().removeIf(u.phone::equals);
        u.token = null;
    }

    private Map<String, Object> register(JsonObject req) {
        String phone = text(req, "phone");
        String pwd = text(req, "password");
        if (!isPhone(phone)) {
            return fail("请输入正确的手机号");
        }
        if (!isPassword(pwd)) {
            return fail("请输入6-20位的密码");
        }
        // Every check before useSmsCode returns early, so a request rejected for its phone,
        // password or an existing account does not use up the SMS code.
        if (users.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        String bad = useSmsCode(phone, text(req, "sms_code"));
        if (bad != null) {
            return fail(bad);
        }
        Data.User u = newUser(phone, pwd);
        // Registration logs the user in straight away by issuing a token.
        return ok("注册成功", userInfo(u, issueToken(u)));
    }

    private Map<String, Object> passwordLogin(JsonObject req) {
        String phone = text(req, "phone");
        if (!isPhone(phone)) {
            return fail("请输入正确的手机号");
        }
        Data.User u = users.get(phone);
        if (u == null) {
            return fail("该手机号未注册");
        }
        // Accounts created through smsLogin have a null password and can only use SMS login or
        // findPassword.
        if (u.password == null) {
            return fail("该账号未设置密码，请用短信验证码登录");
        }
        // The stored password is compared with the raw, untrimmed request value.
        if (!u.password.equals(str(req, "password"))) {
            return fail("密码错误");
        }
        return ok("登录成功", userInfo(u, issueToken(u)));
    }

    private Map<String, Object> smsLogin(JsonObject req) {
        String phone = text(req, "phone");
        if (!isPhone(phone)) {
            return fail("请输入正确的手机号");
        }
        String bad = useSmsCode(phone, text(req, "sms_code"));
        if (bad != null) {
            return fail(bad);
        }
        Data.User u = users.get(phone);
        if (u == null) {
            // SMS login also registers: an unknown phone becomes a new account without a password.
            u = newUser(phone, null);
        }
        return ok("登录成功", userInfo(u, issueToken(u)));
    }

    private Map<String, Object> findPassword(JsonObject req) {
        String phone = text(req, "phone");
        String pwd = text(req, "password");
        if (!isPhone(phone)) {
            return fail("请输入正确的手机号");
        }
        // The order of checks is phone, existing account, password length, then the SMS code. The
        // code is consumed only when all earlier checks pass.
        Data.User u = users.get(phone);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!isPassword(pwd)) {
            return fail("请输入6-20位的密码");
        }
        String bad = useSmsCode(phone, text(req, "sms_code"));
        if (bad != null) {
            return fail(bad);
        }
        u.password = pwd;
        // Setting a password ends every session of the user.
        revokeTokens(u);
        return ok("密码重置成功，请登录", null);
    }

    private Map<String, Object> changePassword(Data.User u, JsonObject req) {
        String newPwd = text(req, "newPassword");
        // A null stored password always fails here, so an SMS-only account can set a password only
        // through findPassword.
        if (u.password == null || !u.password.equals(str(req, "password"))) {
            return fail("原密码错误");
        }
        if (!isPassword(newPwd)) {
            return fail("请输入6-20位的新密码");
        }
        u.password = newPwd;
        // Every token of the user is revoked, so all sessions must log in again with the new
        // password.
        revokeTokens(u);
        return ok("密码修改成功，请重新登录", null);
    }

    private Map<String, Object> logout(JsonObject req) {
        // Removes only the presented token; other sessions of the same user stay valid. The answer
        // is success even for an unknown or empty token.
        String phone = tokens.remove(text(req, "token"));
        // u.token is cleared only when it equals the token that was removed, so logging out an
        // older session keeps the latest token recorded.
        if (phone != null && users.get(phone).token != null && users.get(phone).token.equals(text(req, "token"))) {
            users.get(phone).token = null;
        }
        return ok("已退出登录", null);
    }

    Map<String, Object> userInfo(Data.User u, String token) {
        List<Object> menus = new ArrayList<>();
        // The appMenus list always holds this one calendar entry.
        menus.add(appMenu(token));
        return obj("token", token, "phone", u.phone, "nickname", u.nickname, "avatar", u.avatar,
                "company", u.company, "job", u.job, "industry", u.industry,
                "bill_warn_setting", warn(u), "appMenus", menus);
    }

    private static Map<String, Object> warn(Data.User u) {
        return obj("open", u.bill_warn_setting.open, "days", u.bill_warn_setting.days, "hour", u.bill_warn_setting.hour);
    }

    /** The server's menu entry: the repayment calendar page of this server. */
    private Map<String, Object> appMenu(String token) {
        // The token is URL-encoded into the link, so a null token gives "token=".
        return obj("name", "还款日历", "jumpUrl", base + "/app/calendar?token=" + enc(token),
                "icon", base + "/img/menu/1.png");
    }

    private Map<String, Object> updateInfo(Data.User u, JsonObject req) {
        JsonElement e = req.get("userInfo");
        // The fields sit in a nested "userInfo" object. If it is missing or not an object, nothing
        // is changed and the answer is still success.
        JsonObject info = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        String nickname = str(info, "nickname");
        String company = str(info, "company");
        String job = str(info, "job");
        String industry = str(info, "industry");
        // An absent field means "leave unchanged". A present nickname must be 1 to 20 chars after
        // trimming, and company, job and industry at most 50.
        if (nickname != null && (nickname.trim().isEmpty() || nickname.trim().length() > 20)) {
            return fail("昵称为1-20个字");
        }
        for (String s : new String[]{company, job, industry}) {
            if (s != null && s.trim().length() > 50) {
                return fail("填写的内容不能超过50个字");
            }
        }
        // Writes start only after all checks have passed, so a rejected request changes no field.
        if (nickname != null) {
            u.nickname = nickname.trim();
        }
        if (company != null) {
            u.company = company.trim();
        }
        if (job != null) {
            u.job = job.trim();
        }
        if (industry != null) {
            u.industry = industry.trim();
        }
        return ok("保存成功", null);
    }

    private Map<String, Object> upload(Data.User u, JsonObject req, boolean avatar) {
        String ext = text(req, "ext").toLowerCase();
        // Only one leading dot is removed, so "..png" stays unsupported.
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        if (!IMAGE_EXTS.contains(ext)) {
            return fail("不支持的图片格式");
        }
        String image = text(req, "image");
        // Drops a data-URL prefix: everything up to and including the first comma.
        if (image.startsWith("data:") && image.contains(",")) {
            image = image.substring(image.indexOf(',') + 1);
        }
        byte[] bytes;
        try {
            // Maps the URL-safe alphabet ('-' and '_') to the standard one. The MIME decoder skips
            // characters outside the Base64 alphabet, such as line breaks.
            bytes = Base64.getMimeDecoder().decode(image.replace('-', '+').replace('_', '/'));
        } catch (IllegalArgumentException e) {
            // Malformed Base64 ends up as empty bytes, so it gets the same "图片数据无效" (invalid image
            // data) answer as an empty image.
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return fail("图片数据无效");
        }
        // Names count up across all users, e.g. the third upload with ext "png" becomes "3.png".
        String name = (uploads.size() + 1) + "." + ext;
        uploads.put(name, bytes);
        String url = base + "/uploads/" + name;
        // Only updateAvatar points the user's avatar at the file. uploadImg just stores it and
        // returns the URL.
        if (avatar) {
            u.avatar = url;
        }
        // The URL is given both at the top level and under data, unlike the ok envelope.
        return obj("code", 1, "msg", "上传成功", "imgPath", url, "data", obj("imgPath", url));
    }

    // ----------------------------------------------------------------------------------------
    // Reminders, feedback, messages, FAQ

    private Map<String, Object> setWarn(Data.User u, JsonObject req) {
        // num accepts numbers or numeric strings, so both 1 and "1" work.
        Integer open = num(req, "open");
        Integer days = num(req, "days");
        Integer hour = num(req, "hour");
        // open must be 0 or 1, days 0 to 7 and hour 0 to 23. All three are checked before any
        // setting is written.
        if (open == null || (open != 0 && open != 1)) {
            return fail("请选择是否开启提醒");
        }
        if (days == null || days < 0 || days > 7) {
            return fail("请选择正确的提醒日期");
        }
        if (hour == null || hour < 0 || hour > 23) {
            return fail("请选择正确的提醒时间");
        }
        u.bill_warn_setting.open = open;
        u.bill_warn_setting.days = days;
        u.bill_warn_setting.hour = hour;
        // call already ran remind with the old settings; this second run applies the new ones
        // within the same request.
        remind(u);
        return ok("设置成功", null);
    }

    /**
     * For each bill with its reminder on (and the user's reminders on), the current period gets one
     * "还款提醒" once now has reached its due date minus the reminder days at the reminder hour, and
     * one "逾期提醒" when it is overdue.
     */
    void remind(Data.User u) {
        // With reminders off, no message is produced at all, not even an overdue notice.
        if (u.bill_warn_setting.open != 1) {
            return;
        }
        LocalDateTime now = LocalDateTime.now();
        LocalDate today = now.toLocalDate();
        for (Data.Bill b : billsOf(u)) {
            if (b.open_warn != 1) {
                continue;
            }
            // Extends an open-ended bill's periods up to today before classifying them.
            Ledger.ensure(b, today, periodIds);
            int[] st = Ledger.statuses(b, today);
            int i = Ledger.current(st);
            // The length test comes first, so st[i] is not read for a bill without periods. Only a
            // current period with status 0, or status 2 (treated here as overdue), gets a message.
            if (st.length == 0 || (st[i] != 0 && st[i] != 2)) {
                continue;
            }
            Data.Period p = b.periods.get(i);
            // A type 1 bill names the month of its bill_date, e.g. "3月账单" for a March bill. Other
            // types name the period number, e.g. "第2期".
            String which = b.type == 1 ? LocalDate.parse(p.bill_date).getMonthValue() + "月账单" : "第" + p.sort_order + "期";
            String owed = fmt(Ledger.outstanding(p));
            LocalDate due = LocalDate.parse(p.payment_due_date);
            // Each period gets at most one overdue notice. Setting reminded too means a due
            // reminder is never sent after the overdue one.
            if (st[i] == 2 && !p.overdue_noticed) {
                p.overdue_noticed = true;
                p.reminded = true;
                message(u, b.id, "逾期提醒", "您的《" + b.bill_title + "》" + which + "应还" + owed + "元，已于"
                        + p.payment_due_date + "到期，请尽快还款。");
            } else if (!p.reminded && !now.isBefore(due.minusDays(u.bill_warn_setting.days).atTime(u.bill_warn_setting.hour, 0))) {
                p.reminded = true;
                message(u, b.id, "还款提醒", "您的《" + b.bill_title + "》" + which + "应还" + owed + "元，将于"
                        + p.payment_due_date + "到期，请按时还款。");
            }
        }
    }

    /**
     * Feedback thank-you messages use bill id 0.
     */
    private void message(Data.User u, int billId, String title, String content) {
        Data.Message m = new Data.Message();
        m.id = messageIds.next();
        m.phone = u.phone;
        m.bill_id = billId;
        m.title = title;
        m.content = content;
        m.create_time = LocalDateTime.now().format(MINUTES);
        messages.add(m);
    }

    /** Carries the id under both "id" and "message_id" (the key view/delete requests use). */
    private static Map<String, Object> messageJson(Data.Message m) {
        return obj("id", m.id, "message_id", m.id, "title", m.title, "content", m.content, "create_time", m.create_time, "is_read", m.is_read);
    }

    private Map<String, Object> messageList(Data.User u) {
        List<Object> list = new ArrayList<>();
        // Walks the list backwards so the newest messages come first.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).phone.equals(u.phone)) {
                list.add(messageJson(messages.get(i)));
            }
        }
        return ok("获取成功", obj("messages", list));
    }

    private Data.Message message(Data.User u, Integer id) {
        for (Data.Message m : messages) {
            // Only the caller's own messages match, so another user's id behaves as not found. A
            // null id never matches.
            if (id != null && m.id == id && m.phone.equals(u.phone)) {
                return m;
            }
        }
        return null;
    }

    private Map<String, Object> messageView(Data.User u, JsonObject req) {
        Data.Message m = message(u, num(req, "message_id"));
        if (m == null) {
            return fail("消息不存在");
        }
        // Viewing a message marks it read, which lowers unread's count.
        m.is_read = 1;
        return ok("获取成功", messageJson(m));
    }

    private Map<String, Object> messageDelete(Data.User u, JsonObject req) {
        int removed = 0;
        // Takes comma-separated ids and skips non-numeric parts. "3,x,99" with only message 3
        // present removes 3 and succeeds. The answer fails only if nothing was removed.
        for (String part : text(req, "message_id").split(",")) {
            Data.Message m = part.trim().matches("\\d+") ? message(u, Integer.valueOf(part.trim())) : null;
            if (m != null && messages.remove(m)) {
                removed++;
            }
        }
        return removed == 0 ? fail("消息不存在") : ok("删除成功", null);
    }

    /**
     * Counts the user's unread messages; currentBills shows this number in its head.
     */
    int unread(Data.User u) {
        int n = 0;
        for (Data.Message m : messages) {
            if (m.phone.equals(u.phone) && m.is_read == 0) {
                n++;
            }
        }
        return n;
    }

    private Map<String, Object> addFeedback(Data.User u, JsonObject req) {
        JsonElement e = req.get("feedback");
        // The fields sit in a nested "feedback" object; without it, content is empty and the
        // request is refused.
        JsonObject f = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        String content = text(f, "content");
        if (content.isEmpty()) {
            return fail("请输入问题和意见！");
        }
        Data.Feedback fb = new Data.Feedback();
        // Ids are count + 1, which stays distinct because feedback is only ever appended to.
        fb.id = feedback.size() + 1;
        fb.phone = u.phone;
        fb.content = content;
        fb.contact = text(f, "contact");
        fb.create_time = now();
        // Image URLs come comma-separated; blank entries are dropped and the rest are trimmed.
        for (String img : text(f, "images").split(",")) {
            if (!img.trim().isEmpty()) {
                fb.images.add(img.trim());
            }
        }
        feedback.add(fb);
        message(u, 0, "意见反馈", "感谢您的反馈，我们会尽快处理。");
        return ok("提交成功", null);
    }

    private Map<String, Object> faqCategories() {
        List<Object> list = new ArrayList<>();
        // Each row is {id as text, name}. The id is parsed to a number, and the logo path is built
        // from that text.
        for (String[] c : Catalog.FAQ_CATEGORIES) {
            list.add(obj("category_id", Integer.parseInt(c[0]), "category_name", c[1], "logo", base + "/img/faq/" + c[0] + ".png"));
        }
        return ok("获取成功", obj("faqCategorys", list));
    }

    private Map<String, Object> faq(JsonObject req) {
        Integer id = num(req, "category_id");
        // category_id is a 1-based position in Catalog.FAQ, so category 1 reads FAQ.get(0). The
        // failure answer still carries an empty faq list.
        if (id == null || id < 1 || id > Catalog.FAQ.size()) {
            return obj("code", 0, "msg", "分类不存在", "data", obj("faq", new ArrayList<>()));
        }
        List<Object> list = new ArrayList<>();
        for (String[] q : Catalog.FAQ.get(id - 1)) {
            list.add(obj("title", q[0], "content", q[1]));
        }
        return ok("获取成功", obj("faq", list));
    }

    // ----------------------------------------------------------------------------------------
    // Bills

    String logo(int categoryId) {
        return base + "/img/category/" + categoryId + ".png";
    }

    String bankImportUrl(int bankId, String token) {
        return base + "/app/bank/import?bank=" + bankId + "&token=" + enc(token);
    }

    String syncUrl(Data.Bill b, String token) {
        return base + "/app/bank/sync?bill_id=" + b.id + "&token=" + enc(token);
    }

    private Map<String, Object> billCategories(JsonObject req) {
        Integer parent = num(req, "parentid");
        List<Object> list = new ArrayList<>();
        for (Data.Category c : Catalog.CATEGORIES) {
            // A missing parentid lists the top level (parent 0).
            if (c.parentid == (parent == null ? 0 : parent)) {
                // Only children of category 1 get a bank import link; every other category gets
                // "".
                list.add(obj("category_id", c.id, "category_name", c.name, "logo", logo(c.id), "code", c.code,
                        "parentid", c.parentid, "description", c.description,
                        "url", c.parentid == 1 ? bankImportUrl(c.id, text(req, "token")) : "", "is_sync", c.isSync));
            }
        }
        return ok("获取成功", obj("billCategorys", list));
    }

    List<Data.Bill> billsOf(Data.User u) {
        List<Data.Bill> list = new ArrayList<>();
        for (Data.Bill b : bills) {
            if (b.phone.equals(u.phone)) {
                list.add(b);
            }
        }
        return list;
    }

    Data.Bill bill(Data.User u, Integer id) {
        for (Data.Bill b : bills) {
            if (id != null && b.id == id && b.phone.equals(u.phone)) {
                // Every lookup by bill id first brings an open-ended bill's periods up to today.
                Ledger.ensure(b, LocalDate.now(), periodIds);
                return b;
            }
        }
        return null;
    }

    /**
     * Finds the user's bill that owns a period id. Unlike bill, it does not call Ledger.ensure.
     */
    private Data.Bill billOfPeriod(Data.User u, Integer periodId) {
        for (Data.Bill b : billsOf(u)) {
            for (Data.Period p : b.periods) {
                if (periodId != null && p.id == periodId) {
                    return b;
                }
            }
        }
        return null;
    }

    Data.Bill newBill(Data.User u, Data.Category c, String code, int type, String title) {
        Data.Bill b = new Data.Bill();
        b.phone = u.phone;
        b.category_id = c.id;
        b.category_name = c.name;
        b.code = code;
        b.type = type;
        b.bill_title = title;
        b.create_time = now();
        return b;
    }

    /** Keeps a new bill, giving it the next bill id. */
    void addBill(Data.Bill b) {
        b.id = billIds.next();
        bills.add(b);
    }

    private Map<String, Object> billAdd(Data.User u, JsonObject req) {
        String code = text(req, "code");
        // Any other code, including an empty one, is refused.
        List<String> codes = Arrays.asList("AOTU_LOAN", "HOUSE_LOAN", "LIVE", "NET_LOAN", "CUSTOM");
        if (!codes.contains(code)) {
            return fail("不支持的账单类型");
        }
        String title = text(req, "bill_title");
        if (title.isEmpty()) {
            return fail("账单名称不能为空");
        }
        LocalDate first = date(str(req, "payment_due_date"));
        if (first == null) {
            return fail("请选择正确的还款日期");
        }
        Integer categoryId = num(req, "category_id");
        // Without a category_id, Catalog picks the default category for the code.
        Data.Category c = Catalog.category(categoryId == null ? Catalog.defaultCategory(code) : categoryId);
        if (c == null) {
            return fail("账单分类不存在");
        }
        Integer type = num(req, "type");
        // Default types are CUSTOM 4, AOTU_LOAN and NET_LOAN 2, and everything else 3. A type sent
        // in the request overrides the default and decides Ledger.isLoan below.
        int defaultType = code.equals("CUSTOM") ? 4 : code.equals("AOTU_LOAN") || code.equals("NET_LOAN") ? 2 : 3;
        Data.Bill b = newBill(u, c, code, type == null ? defaultType : type, title);
        b.first_due_date = first.toString();
        if (Ledger.isLoan(b)) {
            Integer n = num(req, "bill_num");
            Integer mode = num(req, "paymeny_mode");
            // AOTU_LOAN always uses loan type 1. Otherwise a missing loan_type is inferred from
            // the principals sent: provident only gives 2, provident and business give 3, and
            // neither gives 1.
            Integer loanType = code.equals("AOTU_LOAN") ? Integer.valueOf(1) : num(req, "loan_type");
            if (loanType == null) {
                loanType = req.has("provident_total_balance") ? (req.has("business_total_balance") ? 3 : 2) : 1;
            }
            // A loan needs 1 to 600 periods; a missing bill_num is refused.
            if (n == null || n < 1 || n > 600) {
                return fail("请选择正确的还款期限");
            }
            // A missing repayment mode defaults to 1; only 1 and 2 are accepted.
            if (mode == null) {
                mode = 1;
            }
            if (mode != 1 && mode != 2) {
                return fail("请选择正确的还款方式");
            }
            if (loanType < 1 || loanType > 3) {
                return fail("请选择正确的贷款类型");
            }
            b.bill_num = n;
            b.paymeny_mode = mode;
            b.loan_type = loanType;
            // Types 1 and 3 need a business principal, and types 2 and 3 a provident principal.
            if (loanType != 2) {
                b.business_total_balance = amount(str(req, "business_total_balance"));
                // A missing rate defaults to 4.9 (business) or 3.25 (provident). A rate sent but
                // not valid is refused.
                Double apr = rate(str(req, "business_loan_apr"), 4.9);
                if (b.business_total_balance == null) {
                    return fail(loanType == 3 ? "请输入正确的商业贷款本金" : "请输入正确的贷款本金");
                }
                if (apr == null) {
                    return fail("请输入正确的年利率");
                }
                b.business_loan_apr = apr;
            }
            if (loanType != 1) {
                b.provident_total_balance = amount(str(req, "provident_total_balance"));
                Double apr = rate(str(req, "provident_fund_apr"), 3.25);
                if (b.provident_total_balance == null) {
                    return fail(loanType == 3 ? "请输入正确的公积金贷款本金" : "请输入正确的贷款本金");
                }
                if (apr == null) {
                    return fail("请输入正确的年利率");
                }
                b.provident_fund_apr = apr;
            }
        } else {
            b.each_balance = amount(str(req, "each_balance"));
            if (b.each_balance == null) {
                return fail("请输入正确的金额");
            }
            Integer cycle = num(req, "bill_period");
            // The period index defaults to 1 and must be a valid index of Ledger.CYCLES.
            b.bill_period = cycle == null ? 1 : cycle;
            if (b.bill_period < 0 || b.bill_period >= Ledger.CYCLES.length) {
                return fail("请选择正确的周期");
            }
            // LIVE bills always get 0 periods, and other non-loans default to 1. 0 means
            // open-ended, with no fixed end.
            Integer n = code.equals("LIVE") ? Integer.valueOf(0) : num(req, "bill_num");
            if (n == null) {
                n = 1;
            }
            if (n < 0 || n > 600) {
                return fail("请选择正确的还款期数");
            }
            b.bill_num = n;
            b.open_ended = n == 0;
        }
        // An open-ended bill gets periods only up to today and grows later through ensure. A fixed
        // bill gets its whole schedule now.
        if (b.open_ended) {
            Ledger.ensure(b, LocalDate.now(), periodIds);
        } else {
            Ledger.schedule(b, periodIds);
        }
        // Every validation failure returns earlier, so a rejected request stores no bill.
        addBill(b);
        return ok("添加成功", obj("bill_id", b.id));
    }

    private static Double rate(String s, double dflt) {
        if (s == null) {
            // A missing rate takes the default. A rate that does not parse, or lies outside [0,
            // 100), gives null: "5%" and "NaN" give null, "0" gives 0.
            return dflt;
        }
        try {
            double v = Double.parseDouble(s.trim());
            return v >= 0 && v < 100 ? v : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Map<String, Object> billData(Data.User u, JsonObject req) {
        Data.Bill b = bill(u, num(req, "bill_id"));
        if (b == null) {
            return fail("账单不存在");
        }
        // Ledger builds the detail with today's statuses, the category logo and a sync link that
        // carries the caller's token.
        return ok("获取成功", Ledger.detail(b, logo(b.category_id), syncUrl(b, text(req, "token")), LocalDate.now()));
    }

    private Map<String, Object> billRename(Data.User u, JsonObject req) {
        Data.Bill b = bill(u, num(req, "bill_id"));
        String title = text(req, "bill_title");
        // The lookup happens before the title check, so an unknown bill is reported even when the
        // title is also empty.
        if (b == null) {
            return fail("账单不存在");
        }
        if (title.isEmpty()) {
            return fail("请输入账单名称");
        }
        b.bill_title = title;
        return ok("修改成功", null);
    }

    private Map<String, Object> billDelete(Data.User u, JsonObject req) {
        Data.Bill b = bill(u, num(req, "bill_id"));
        if (b == null) {
            return fail("账单不存在");
        }
        // Removes the bill together with its periods; messages that name its id stay in messages.
        bills.remove(b);
        return ok("删除成功", null);
    }

    private Map<String, Object> openWarn(Data.User u, JsonObject req) {
        Data.Bill b = bill(u, num(req, "bill_id"));
        Integer open = num(req, "open");
        if (b == null) {
            return fail("账单不存在");
        }
        if (open == null || (open != 0 && open != 1)) {
            return fail("参数错误");
        }
        // Turns reminders for this one bill on or off; remind also needs the user's global setting
        // on.
        b.open_warn = open;
        return ok("设置成功", null);
    }

    /** Without balance: settles the period. With balance: pays that much, at most what is owed. */
    private Map<String, Object> pay(Data.User u, JsonObject req) {
        Integer periodId = num(req, "bill_data_id");
        // billOfPeriod searches only the caller's bills, so another user's period id gives "账单不存在"
        // (bill not found).
        Data.Bill b = billOfPeriod(u, periodId);
        if (b == null) {
            return fail("账单不存在");
        }
        int[] st = Ledger.statuses(b, LocalDate.now());
        int i = 0;
        // The period exists because billOfPeriod found it in this bill, so the loop ends within
        // the list.
        while (b.periods.get(i).id != periodId) {
            i++;
        }
        Data.Period p = b.periods.get(i);
        // Refuses status -1 (not yet billed), 3 (reported as already repaid) and 1 (settled);
        // other statuses accept payments.
        if (st[i] == -1) {
            return fail("账单未出账，暂不能进行此操作");
        }
        if (st[i] == 3) {
            return fail("账单已还款，暂不能进行此操作");
        }
        if (st[i] == 1) {
            return fail("该期账单已结清");
        }
        BigDecimal owed = Ledger.outstanding(p);
        // A missing or JSON-null balance settles the whole outstanding amount.
        if (!req.has("balance") || req.get("balance").isJsonNull()) {
            settle(p, 1, "标记已还");
            return ok("标记成功", null);
        }
        BigDecimal balance;
        try {
            // A balance that does not parse becomes zero and is refused below.
            balance = Ledger.cents(new BigDecimal(text(req, "balance")));
        } catch (NumberFormatException e) {
            balance = BigDecimal.ZERO;
        }
        if (balance.signum() <= 0) {
            return fail("请输入还款金额");
        }
        // A payment may not exceed what is owed. With 300 outstanding, 100 is recorded as a
        // partial payment and 400 is refused.
        if (balance.compareTo(owed) > 0) {
            return fail("请输入还款范围内金额");
        }
        p.paid = p.paid.add(balance);
        p.payment_log.add(new Data.PaymentLog("部分还款", fmt(balance) + "元", now()));
        // The period becomes settled (1) only once partial payments reach its amount.
        if (p.paid.compareTo(p.amount) >= 0) {
            p.settled = 1;
        }
        return ok("还款成功", null);
    }

    static void settle(Data.Period p, int how, String title) {
        // The outstanding amount is read before paid is raised, so the log shows only what this
        // step paid: amount 500 with 200 paid logs 300.
        BigDecimal owed = Ledger.outstanding(p);
        p.paid = p.amount;
        p.settled = how;
        p.payment_log.add(new Data.PaymentLog(title, fmt(owed) + "元", now()));
    }

    private Map<String, Object> unpay(Data.User u, JsonObject req) {
        Integer periodId = num(req, "bill_data_id");
        Data.Bill b = billOfPeriod(u, periodId);
        if (b == null) {
            return fail("账单不存在");
        }
        Data.Period p = null;
        for (Data.Period x : b.periods) {
            if (x.id == periodId) {
                p = x;
            }
        }
        // Only periods marked settled (1) can be undone; an open or partly paid period is refused.
        if (p.settled != 1) {
            return fail(p.settled == 3 ? "账单已还款，暂不能进行此操作" : "该期账单未结清");
        }
        // paid goes back to zero, earlier partial payments included, and the log records the whole
        // amount as negative.
        p.payment_log.add(new Data.PaymentLog("标记未还", "-" + fmt(p.paid) + "元", now()));
        p.paid = Ledger.ZERO;
        p.settled = 0;
        // The answer carries the period's status recomputed after the reset.
        int[] st = Ledger.statuses(b, LocalDate.now());
        return ok("已标记为未还", obj("bill_data_id", p.id, "bill_status", st[b.periods.indexOf(p)]));
    }

    private Map<String, Object> payAll(Data.User u, JsonObject req) {
        Data.Bill b = bill(u, num(req, "bill_id"));
        if (b == null) {
            return fail("账单不存在");
        }
        // Ledger.statuses is not consulted, so every period with settled 0 is settled here, future
        // ones included.
        for (Data.Period p : b.periods) {
            if (p.settled == 0) {
                settle(p, 1, "全部已还");
            }
        }
        return ok("已全部标记为已还", null);
    }

    /** Sum and count of the open periods due within the next 30 days, overdue ones included. */
    BigDecimal[] due30(Data.User u, LocalDate today) {
        BigDecimal sum = Ledger.ZERO;
        int count = 0;
        for (Data.Bill b : billsOf(u)) {
            Ledger.ensure(b, today, periodIds);
            for (Data.Period p : b.periods) {
                // A due date has no lower bound, so overdue periods count. The upper bound is
                // inclusive: due exactly 30 days from today counts.
                if (p.settled == 0 && !LocalDate.parse(p.payment_due_date).isAfter(today.plusDays(30))
                        && Ledger.outstanding(p).signum() > 0) {
                    sum = sum.add(Ledger.outstanding(p));
                    count++;
                }
            }
        }
        // The count travels in the same array as a BigDecimal.
        return new BigDecimal[]{sum, BigDecimal.valueOf(count)};
    }

    private Map<String, Object> currentBills(Data.User u) {
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Data.Bill b : billsOf(u)) {
            Ledger.ensure(b, today, periodIds);
            rows.add(Ledger.row(b, logo(b.category_id), today));
        }
        // Rows whose status text is not "已还清" (fully repaid) come first, because false sorts
        // before true. Within each group, rows go by due date, and ISO date strings sort in date
        // order.
        rows.sort(Comparator.comparing((Map<String, Object> r) -> "已还清".equals(r.get("bill_status_text")))
                .thenComparing(r -> (String) r.get("payment_due_date")));
        BigDecimal[] due = due30(u, today);
        return ok("获取成功", obj("bills", rows, "head",
                obj("total_balance", fmt(due[0]), "count", due[1].toPlainString(), "messages", unread(u))));
    }

    /** The user's periods due in one month ("yyyy-MM", default this month), grouped by day. */
    Map<String, Object> month(Data.User u, YearMonth month) {
        LocalDate today = LocalDate.now();
        // A TreeMap keyed by ISO date strings lists the days in ascending order.
        TreeMap<String, List<Object>> byDay = new TreeMap<>();
        Map<String, BigDecimal> dayTotal = new HashMap<>();
        BigDecimal total = Ledger.ZERO;
        for (Data.Bill b : billsOf(u)) {
            Ledger.ensure(b, today, periodIds);
            int[] st = Ledger.statuses(b, today);
            for (int i = 0; i < st.length; i++) {
                Data.Period p = b.periods.get(i);
                // Only periods whose due date falls in the requested month are kept.
                if (!YearMonth.from(LocalDate.parse(p.payment_due_date)).equals(month)) {
                    continue;
                }
                BigDecimal owed = Ledger.outstanding(p);
                byDay.computeIfAbsent(p.payment_due_date, d -> new ArrayList<>()).add(obj("bill_id", b.id,
                        "bill_data_id", p.id, "bill_title", b.bill_title, "category_name", b.category_name,
                        "newbalance", fmt(p.amount), "payment_balance", fmt(p.paid), "bill_status", st[i],
                        "bill_status_text", Ledger.statusText(st[i], p.payment_due_date, today)));
                // Day and month totals add up the outstanding amount, not the period amount.
                dayTotal.merge(p.payment_due_date, owed, BigDecimal::add);
                total = total.add(owed);
            }
        }
        List<Object> days = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byDay.entrySet()) {
            days.add(obj("date", e.getKey(), "total_balance", fmt(dayTotal.get(e.getKey())), "bills", e.getValue()));
        }
        return obj("month", month.toString(), "total_balance", fmt(total), "days", days);
    }

    private Map<String, Object> monthBills(Data.User u, JsonObject req) {
        String m = text(req, "month");
        YearMonth month;
        try {
            // An empty month means the current month. The format must be yyyy-MM, so a month
            // without its leading zero fails.
            month = m.isEmpty() ? YearMonth.now() : YearMonth.parse(m);
        } catch (RuntimeException e) {
            return fail("月份格式错误");
        }
        return ok("获取成功", month(u, month));
    }
}

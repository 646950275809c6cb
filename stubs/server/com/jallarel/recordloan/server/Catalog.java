/*
 * Stand-in for the app's backend, which can't be had (see BackendServer). This file holds the
 * fixed content the server hands out: the bill category tree (getBillCategory), the FAQ, and the
 * texts of the agreement and about pages.
 */
package com.jallarel.recordloan.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Catalog {

    private Catalog() {
    }

    static final List<Data.Category> CATEGORIES = new ArrayList<>();

    static {
        // parentid 0: the four kinds, in the order ImportBillAdapter routes by position.
        add(1, 0, "信用卡", "CREDIT_CARD", "导入信用卡账单，按账单日和还款日提醒", 1);
        add(2, 0, "网贷平台", "NET_LOAN", "记录网贷平台的每期还款", 0);
        add(3, 0, "生活账单", "LIVE_GROUP", "房贷、车贷、房租、水电燃气等", 0);
        add(4, 0, "手动记账", "CUSTOM", "自定义金额、周期与期数", 0);
        // parentid 1: banks; each row's url is this server's import page for that bank.
        String[] banks = {"中国工商银行", "中国建设银行", "中国农业银行", "中国银行", "招商银行", "交通银行",
            "中信银行", "浦发银行", "兴业银行", "民生银行", "光大银行", "平安银行", "广发银行"};
        for (int i = 0; i < banks.length; i++) {
            add(101 + i, 1, banks[i], "CREDIT_CARD", "信用卡", 1);
        }
        // parentid 2: online-loan platforms, in no alphabetical order (the app sorts by pinyin).
        String[] platforms = {"顺心贷", "安心借", "微光分期", "丰收贷", "乐享花", "好借好还", "青松金融",
            "百顺借款", "众信钱包", "融易贷", "金桥小贷", "点滴借", "阳光分期", "天天借", "诚信金融", "小橙分期"};
        for (int i = 0; i < platforms.length; i++) {
            add(201 + i, 2, platforms[i], "NET_LOAN", "网贷", i % 3 == 0 ? 1 : 0);
        }
        // parentid 3: life bills, routed by code (HOUSE_LOAN, AOTU_LOAN, LIVE) in LiftBillAdapter.
        add(301, 3, "房贷", "HOUSE_LOAN", "商业贷款、公积金贷款、组合贷款", 0);
        add(302, 3, "车贷", "AOTU_LOAN", "汽车贷款", 0);
        String[] live = {"房租", "水费", "电费", "燃气费", "话费", "宽带", "物业费"};
        for (int i = 0; i < live.length; i++) {
            add(303 + i, 3, live[i], "LIVE", "生活缴费", 0);
        }
    }

    private static void add(int id, int parentid, String name, String code, String description, int isSync) {
        CATEGORIES.add(new Data.Category(id, parentid, name, code, description, isSync));
    }

    static Data.Category category(int id) {
        for (Data.Category c : CATEGORIES) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** The category a bill falls into when billAdd names none. */
    static int defaultCategory(String code) {
        switch (code) {
            case "HOUSE_LOAN":
                return 301;
            case "AOTU_LOAN":
                return 302;
            case "NET_LOAN":
                return 2;
            case "LIVE":
                return 3;
            default:
                return 4;
        }
    }

    // FAQ: category id, name, then its entries as title/content pairs.
    static final String[][] FAQ_CATEGORIES = {{"1", "账号与登录"}, {"2", "账单与还款"}, {"3", "提醒与消息"}};
    static final List<String[][]> FAQ = Arrays.asList(
            new String[][]{
                {"收不到短信验证码怎么办？", "请确认手机号填写正确，图形验证码输入无误后再获取；一分钟后可重新获取。"},
                {"忘记密码怎么办？", "在登录页点击“忘记密码”，通过短信验证码设置新密码。"},
                {"如何修改登录密码？", "进入“个人中心-修改密码”，输入原密码和新密码即可，修改后需要重新登录。"}},
            new String[][]{
                {"如何添加账单？", "在“账单”页点击导入按钮，选择信用卡、网贷平台、生活账单或手动记账。"},
                {"等额本金和等额本息有什么区别？", "等额本金每月归还相同本金，月供逐月递减；等额本息每月月供相同。"},
                {"如何标记已还款？", "进入账单详情，选择对应期数，点击“标记已还”或“标记还部分”。"},
                {"如何删除账单？", "在账单列表长按账单，或在账单详情右上角菜单中选择删除。"}},
            new String[][]{
                {"如何设置还款提醒？", "进入“个人中心-提醒设置”，打开提醒并选择提前天数和提醒时间。"},
                {"为什么没有收到提醒？", "请确认提醒设置已打开，且该账单的提醒开关处于开启状态。"}});

    static final String AGREEMENT = "<h2>用户注册协议</h2>"
            + "<p>欢迎使用 recordloan。注册即表示您同意本协议的全部内容。</p>"
            + "<h3>一、账号</h3><p>您应使用本人手机号注册，并妥善保管密码；因密码泄露造成的损失由您自行承担。</p>"
            + "<h3>二、服务内容</h3><p>本应用为您记录借款与账单、计算还款计划并提供还款提醒，不提供任何借贷服务。</p>"
            + "<h3>三、信息保护</h3><p>我们仅为提供上述服务保存您填写的账单信息，不会向第三方提供。</p>"
            + "<h3>四、协议变更</h3><p>协议内容如有变更，将在应用内公布，继续使用即视为同意变更后的协议。</p>";

    static final String ABOUT = "<h2>关于我们</h2>"
            + "<p>recordloan 是一款记录借款与账单的工具：信用卡、网贷、房贷、车贷和生活缴费，"
            + "一处记录，按期提醒，帮助您按时还款。</p><p>版本 1.0.0</p>";
}

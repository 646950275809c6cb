/*
 * Drives the main screen's bill tab under Robolectric against the test server reached through
 * Host. The tests cover the tab's empty and filled states with pull-to-refresh, long-press
 * deletion, the import chooser's four kinds, and importing a credit card by fetching the bank
 * page's HTML and posting its form as a WebView would. Bills from another device are added
 * straight through the API by addNetLoan, so the app sees them only after a refresh or on a fresh
 * launch. pullToRefresh makes the touch gesture and then calls the refresh listener itself by
 * reflection.
 */
package com.jallarel.recordloan.activity.bill;

import static com.jallarel.recordloan.Host.click;
import static com.jallarel.recordloan.Host.http;
import static com.jallarel.recordloan.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.jallarel.recordloan.Host;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.WebViewActivity;
import com.jallarel.recordloan.fragment.BillFragment;
import com.jallarel.recordloan.server.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs J9-J12: the bill tab, deleting from it, the import chooser and importing a credit card. */
@RunWith(RobolectricTestRunner.class)
public class BillListJobsTest {
    private static final String PWD = "pass1234";

    @Test
    public void billTabShowsWhatIsDueAndRefreshes() {
        String phone = Host.registerUser(PWD);
        Host.login(phone, PWD);
        View tab = billTab(Host.launch());
        TextView count = tab.findViewById(R.id.tv_count);
        // The tab loads asynchronously; the wait ends once the count reads zero bills.
        Host.waitFor(() -> count.getText().toString().endsWith("共0笔"));
        // No bills yet: the bottom panel offers the ways to add one.
        assertEquals("信用卡账单\n网贷账单\n生活账单\n", Host.texts(tab.findViewById(R.id.ll_bill_bottom)));
        assertFalse(tab.findViewById(R.id.recycler_view).isShown());

        // Another device adds an online-loan bill whose first period is ten days overdue.
        addNetLoan(phone, "手机分期", LocalDate.now().minusDays(10));
        pullToRefresh(tab.findViewById(R.id.sr_refresh));
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        Host.waitFor(list::isShown);
        // Lets the list's animations finish before texts are read.
        pass(1500);
        // One bill of monthly 500 periods gives 2 due within 30 days, one ten days overdue and one
        // about twenty days ahead, so the count is 2 and the total 2 × 500 = 1000.00.
        assertEquals("近30天应还（元）  共2笔", count.getText().toString());
        assertEquals("1000.00", ((TextView) tab.findViewById(R.id.tv_total_money)).getText().toString());
        assertEquals("顺心贷\n手机分期\n500.00\n已逾期10天\n", Host.texts(list.getChildAt(0)));
        // The overdue period brought a message the user has not read.
        assertEquals(R.mipmap.icon_unread_message,
                shadowOf(((ImageView) tab.findViewById(R.id.iv_message)).getDrawable()).getCreatedFromResId());
        assertFalse(((SwipeRefreshLayout) tab.findViewById(R.id.sr_refresh)).isRefreshing());
        assertFalse(tab.findViewById(R.id.ll_bill_bottom).isShown());
        // Also checks that the spinner stops when the server fails, repeating the same pull
        // gesture.
        Host.refreshEndsWhileServerFails(tab.findViewById(R.id.sr_refresh), BillListJobsTest::pullToRefresh);
    }

    @Test
    public void longPressDeletesABill() {
        String phone = Host.registerUser(PWD);
        // Added before login, so the first load already shows it with no refresh; due in 5 days,
        // it falls within the tab's list.
        addNetLoan(phone, "旧的分期", LocalDate.now().plusDays(5));
        Host.login(phone, PWD);
        View tab = billTab(Host.launch());
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        Host.waitFor(() -> list.isShown() && list.getChildCount() == 1);

        list.getChildAt(0).performLongClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Host.texts(dialog).startsWith("确定删除账单吗？\n"));
        tap(dialog, "确定");
        // Waits for both the toast and the empty-state panel, since the list reloads after the
        // delete.
        Host.waitFor(() -> "删除成功".equals(Host.toast()) && tab.findViewById(R.id.ll_bill_bottom).isShown());
        assertTrue(Host.server().bills(phone).isEmpty());
        assertFalse(list.isShown());
        assertEquals("近30天应还（元）  共0笔", ((TextView) tab.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void importChooserOpensEachKind() {
        String phone = Host.registerUser(PWD);
        Host.login(phone, PWD);
        Activity main = Host.launch();
        tap(billTab(main), "导入账单");
        Activity chooser = Host.next(main);
        RecyclerView rows = chooser.findViewById(R.id.recycler_view);
        // The chooser offers four kinds of bill.
        Host.waitFor(() -> rows.getChildCount() == 4);
        assertTrue(Host.texts(rows).startsWith("信用卡\n导入信用卡账单，按账单日和还款日提醒\n网贷平台\n"));

        String[] titles = {"信用卡账单", "网贷平台", "生活账单", "手动记账"};
        // Each row opens a screen whose title matches titles[i]; the chooser stays open, so the
        // next screen is taken from it each time.
        for (int i = 0; i < 4; i++) {
            click(rows.getChildAt(i));
            Activity kind = Host.next(chooser);
            assertEquals(titles[i], ((TextView) kind.findViewById(R.id.tv_title)).getText().toString());
        }

        // The title bar's back arrow closes the chooser, as the back key does.
        Host.touch(chooser.findViewById(R.id.iv_back));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void creditCardImportedFromABankPage() throws IOException {
        String phone = Host.registerUser(PWD);
        Host.login(phone, PWD);
        Activity main = Host.launch();
        View tab = billTab(main);
        tap(tab, "信用卡账单");
        Activity banks = Host.next(main);
        assertEquals("信用卡账单", ((TextView) banks.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rows = banks.findViewById(R.id.recycler_view);
        // More than four rows means the bank list has loaded.
        Host.waitFor(() -> rows.getChildCount() > 4);
        tap(rows, "招商银行");
        Activity web = Host.next(banks);
        assertTrue(web instanceof WebViewActivity);

        // The page WebViewActivity loads, fetched and its form submitted as the WebView would.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        String page = http(url, null);
        assertTrue(page.contains("招商银行 信用卡账单导入"));
        Map<String, String> form = new LinkedHashMap<>();
        // Collects each input's name and value where name comes before value; the LinkedHashMap
        // keeps the page's order.
        Matcher input = Pattern.compile("<input[^>]*name=\"([^\"]*)\"[^>]*value=\"([^\"]*)\"").matcher(page);
        while (input.find()) {
            form.put(input.group(1), input.group(2));
        }
        // The fields a user types override whatever the page filled in.
        form.put("card_num", "6688");
        form.put("credit_limit", "30000");
        form.put("balance", "2345.60");
        // The form's action is a path, joined to the server's base URL below.
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\"").matcher(page);
        assertTrue(action.find());
        assertTrue(http(Host.server().baseUrl() + action.group(1), form).contains("导入成功"));

        List<Data.Bill> bills = Host.server().bills(phone);
        assertEquals(1, bills.size());
        assertEquals("招商银行 尾号6688", bills.get(0).bill_title);
        assertEquals(1, bills.get(0).type);
        // The entered balance becomes the first period's amount.
        assertEquals("2345.60", bills.get(0).periods.get(0).amount.toPlainString());

        // The import happened outside the app, so the tab needs a refresh to show it.
        pullToRefresh(tab.findViewById(R.id.sr_refresh));
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        Host.waitFor(list::isShown);
        assertTrue(Host.texts(list.getChildAt(0)).startsWith("招商银行\n招商银行 尾号6688\n2345.60\n"));
    }

    /** The bill tab of MainActivity. */
    private static View billTab(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof BillFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no bill tab");
    }

    /** Lets time pass on the device's clock, for animations. */
    private static void pass(long ms) {
        // Advances the main looper's clock and runs the tasks that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A finger pulls the list down and lets go; the spinner shows. Robolectric runs no frame of the
     * spinner's settling animation, at whose end SwipeRefreshLayout calls its listener, so that
     * call is made here as the library makes it.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) {
        // All events share the down time t; the moves go down in 30-pixel steps from 10 to 600,
        // far enough to trigger a refresh.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        assertTrue("the pull starts a refresh", layout.isRefreshing());
        try {
            // Reads the layout's private listener field; a renamed field throws
            // ReflectiveOperationException, turned into a test failure below.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A bill of three monthly periods of 500 on the platform 顺心贷, added from another device. */
    private static void addNetLoan(String phone, String title, LocalDate first) {
        JsonObject body = new JsonObject();
        body.addProperty("token", Host.server().user(phone).token);
        // Type 2 with category 201; three periods of 500, one month apart, the first due on the
        // given date.
        body.addProperty("type", 2);
        body.addProperty("category_id", 201);
        body.addProperty("bill_title", title);
        body.addProperty("each_balance", "500");
        body.addProperty("payment_due_date", first.toString());
        body.addProperty("bill_num", 3);
        body.addProperty("bill_period", 1);
        body.addProperty("code", "NET_LOAN");
        JsonObject reply = Host.api("UserBills/billAdd", body);
        // A reply code of 1 means the bill was added; on failure the message shows the whole
        // reply.
        assertEquals(reply.toString(), 1, reply.get("code").getAsInt());
    }
}

/*
 * Drives a bill's detail screen end to end under Robolectric against the test server reached
 * through Host. Each server-backed test registers and logs in a user, adds bills through the API,
 * launches the main screen and opens the detail by tapping the bill's row in the bill tab, as a
 * user would. Assertions check both the visible texts and what the server stored, read back
 * through bill(), which returns the user's first bill. The phone and token fields must be set, by
 * logIn or inline, before addBill, period, bill or submitBankImport are called. The adapter test
 * alone builds its rows by hand with no server.
 */
package com.jallarel.recordloan.activity.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallarel.recordloan.Host;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.MainActivity;
import com.jallarel.recordloan.activity.WebViewActivity;
import com.jallarel.recordloan.adapter.bill.BillItemPeriodsAdapter;
import com.jallarel.recordloan.fragment.BillFragment;
import com.jallarel.recordloan.module.bill.BillDetailBean;
import com.jallarel.recordloan.server.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The jobs of a bill's detail (J20-J28), opened from the bill tab's list as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class BillDetailJobsTest {
    /**
     * Used both to register and to log in, so the two calls always agree.
     */
    private static final String PASSWORD = "secret1";
    /**
     * Set per test; JUnit 4 makes a new instance for each test, so no value carries over between
     * tests.
     */
    private String phone;
    private String token;

    /** J20: opens on the server's current period; swiping the cards and tapping a period keep in step. */
    @Test
    public void detailOpensOnCurrentPeriodAndKeepsCardsAndPeriodsInStep() {
        logIn();
        addBill("房租", 3);
        // Settling period 0 on the server before opening makes period 1 the first one still owed,
        // so the pager is expected to open on card 1.
        Host.api("UserBills/billPayment", period(0));
        BillDetailActivity detail = open(Host.launch(), "房租");

        assertEquals(1, detail.cardViewPager.getCurrentItem());
        assertEquals("标记已还", detail.tvPaymentAll.getText().toString());
        List<Data.Period> periods = bill().periods;
        // Expected state and colour for rows 0..2 by index: settled, owed, not yet billed.
        String[] states = {"已结清", "欠款", "未出账"};
        int[] colours = {R.color.color_39b2ff, R.color.color_fe8db1, R.color.color_64c8c8};
        for (int i = 0; i < 3; i++) {
            View row = row(detail, i);
            // Row text is its lines joined with newlines, e.g. row 0 reads "1/3", its bill date,
            // "500.00", then "已结清"; the count is 1-based over the 3 periods.
            assertEquals((i + 1) + "/3\n" + periods.get(i).bill_date + "\n500.00\n" + states[i] + "\n",
                    Host.texts(row.findViewById(R.id.groupLL)));
            TextView state = row.findViewById(R.id.tv_status);
            assertEquals(detail.getResources().getColor(colours[i]), state.getCurrentTextColor());
            // Only the row of the current card, index 1, has its child area expanded.
            assertEquals(i == 1, row.findViewById(R.id.viewChildRl).isShown());
        }

        swipeRight(detail);
        // The pager's page change reaches the list asynchronously, so the test waits for row 0 to
        // expand before checking.
        Host.waitFor(() -> row(detail, 0).findViewById(R.id.viewChildRl).isShown());
        assertEquals(0, detail.cardViewPager.getCurrentItem());
        // Card 0 is already settled, so the button now offers to mark it unpaid.
        assertEquals("标记未还", detail.tvPaymentAll.getText().toString());
        assertFalse(row(detail, 1).findViewById(R.id.viewChildRl).isShown());

        // Tapping a period's header moves the pager to that card and collapses the row that was
        // open, which is what the wait checks.
        row(detail, 2).findViewById(R.id.groupLL).performClick();
        Host.waitFor(() -> !row(detail, 0).findViewById(R.id.viewChildRl).isShown());
        assertEquals(2, detail.cardViewPager.getCurrentItem());
        assertTrue(row(detail, 2).findViewById(R.id.viewChildRl).isShown());
    }

    /** An imported card's period shows the year of its date; a shorter or missing date as it is. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void importedPeriodWithAShortDateStillShows() {
        Context app = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<BillDetailBean.BillDataBean> periods = new ArrayList<>();
        // Three bill_date values parsed as a server reply would be: a full date, a short string
        // and a JSON null.
        for (String date : new String[]{"\"2026-03-05\"", "\"3\"", "null"}) {
            periods.add(new Gson().fromJson("{\"type\":\"1\",\"bill_date\":" + date + "}", BillDetailBean.BillDataBean.class));
        }
        RecyclerView.Adapter adapter = new BillItemPeriodsAdapter(app, periods, position -> {
        });
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < periods.size(); i++) {
            // Rows are created and bound by hand with a throwaway FrameLayout parent, so no
            // RecyclerView layout pass is needed.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
            adapter.onBindViewHolder(row, i);
            shown.append(((TextView) row.itemView.findViewById(R.id.tv_date)).getText()).append('|');
        }
        // The full date shows only its year, "3" shows unchanged and null shows empty; the '|'
        // separators make the empty third entry visible as "||".
        assertEquals("2026|3||", shown.toString());
    }

    /** J21: marks the period on the shown card paid. */
    @Test
    public void marksShownPeriodPaid() {
        logIn();
        addBill("房租", 3);
        // Period 0 is settled first so the shown card is period 1, which is owed.
        Host.api("UserBills/billPayment", period(0));
        BillDetailActivity detail = open(Host.launch(), "房租");

        // The click asks for confirmation first rather than marking at once.
        detail.tvPaymentAll.performClick();
        assertTrue(shown().startsWith("确定还款\n"));
        tap(ShadowDialog.getLatestDialog(), "标记已还");
        Host.waitFor(() -> "标记未还".equals(detail.tvPaymentAll.getText().toString()));
        assertEquals("标记成功", Host.toast());
        assertTrue(Host.texts(row(detail, 1)).contains("已结清"));
        // Only the shown period changes on the server; period 2 stays at 0.
        assertEquals(1, bill().periods.get(1).bill_status);
        assertEquals(0, bill().periods.get(2).bill_status);
    }

    /** J22: marks a settled period unpaid. */
    @Test
    public void marksSettledPeriodUnpaid() {
        logIn();
        addBill("话费", 1);
        // With its only period settled, the bill opens with the button offering to mark it unpaid.
        Host.api("UserBills/billPayment", period(0));
        BillDetailActivity detail = open(Host.launch(), "话费");
        assertEquals("标记未还", detail.tvPaymentAll.getText().toString());

        detail.tvPaymentAll.performClick();
        assertTrue(shown().startsWith("确定未还\n"));
        tap(ShadowDialog.getLatestDialog(), "标记未还");
        Host.waitFor(() -> "标记已还".equals(detail.tvPaymentAll.getText().toString()));
        assertEquals("已标记为未还", Host.toast());
        assertTrue(Host.texts(row(detail, 0)).contains("欠款"));
        assertEquals(0, bill().periods.get(0).bill_status);
        // Marking unpaid also resets the recorded payment to zero, not just the status.
        assertEquals("0.00", bill().periods.get(0).paid.toPlainString());
    }

    /** J23: no amount or one above what the period owes is refused; a valid one lowers what is owed. */
    @Test
    public void recordsPartialRepayment() {
        logIn();
        addBill("房租", 2);
        // No period is settled, so the shown card is period 0, owing 500.
        BillDetailActivity detail = open(Host.launch(), "房租");

        // "." can be typed but holds no amount, so it is refused with the empty-amount toast.
        payPart(detail, ".");
        assertEquals("请输入还款金额", Host.toast());
        // 600 is above the 500 owed and is refused.
        payPart(detail, "600");
        assertEquals("请输入还款范围内金额", Host.toast());
        payPart(detail, "200");
        // After paying 200 the card shows 500 - 200 = 300.00 still owed.
        Host.waitFor(() -> Host.texts(detail.cardViewPager).startsWith("手动记账   房租\n300.00\n"));
        assertEquals("还款成功", Host.toast());
        assertEquals("200.00", bill().periods.get(0).paid.toPlainString());

        // 400 is now above the 300 left, so it is refused and the paid total stays at 200.
        payPart(detail, "400");
        Host.waitFor(() -> "请输入还款范围内金额".equals(Host.toast()));
        assertEquals("200.00", bill().periods.get(0).paid.toPlainString());
    }

    /** J24: on an imported credit card the sync button opens the period's page. */
    @Test
    public void syncOpensImportedCardPeriodPage() throws Exception {
        logIn();
        // The card comes from the bank import form rather than addBill; its title is the bank's
        // name followed by the card's last digits.
        submitBankImport("105", "1234", "3000");
        BillDetailActivity detail = open(Host.launch(), "招商银行 尾号1234");
        // On an imported card the part-payment button is relabelled as a sync button.
        assertEquals("同步数据", detail.tvPaymentPart.getText().toString());

        detail.tvPaymentPart.performClick();
        Activity page = Host.next(detail);
        assertTrue(page instanceof WebViewActivity);
        WebView web = page.findViewById(R.id.webview);
        // The page URL carries the bill's id and the user's token as query parameters.
        assertEquals(Host.server().baseUrl() + "/app/bank/sync?bill_id=" + bill().id + "&token=" + token,
                shadowOf(web).getLastLoadedUrl());
    }

    /** J25: marks the whole bill repaid from the menu sheet. */
    @Test
    public void marksWholeBillRepaidFromMenu() {
        logIn();
        addBill("房租", 3);
        BillDetailActivity detail = open(Host.launch(), "房租");

        detail.ivRight.performClick();
        // The sheet entry opens a second, confirming dialog, which tap then answers.
        tap(ShadowDialog.getLatestDialog(), "标记全部已还");
        assertTrue(shown().startsWith("确定标记全部已还吗？\n"));
        tap(ShadowDialog.getLatestDialog(), "确定");
        // Marking everything repaid closes the detail and opens the main screen.
        Host.waitFor(detail::isFinishing);
        assertEquals("已全部标记为已还", Host.toast());
        assertTrue(Host.next(detail) instanceof MainActivity);
        for (Data.Period p : bill().periods) {
            assertEquals(1, p.bill_status);
        }
    }

    /** J26: renames the bill; an empty name is refused. */
    @Test
    public void renamesBill() {
        logIn();
        addBill("房租", 2);
        BillDetailActivity detail = open(Host.launch(), "房租");

        detail.ivRight.performClick();
        tap(ShadowDialog.getLatestDialog(), "编辑");
        // The edit dialog is shown asynchronously, so its Dialog is null until it has been
        // created.
        Host.waitFor(() -> detail.editTitleDialog.getDialog() != null);
        Dialog edit = detail.editTitleDialog.getDialog();
        TextView name = edit.findViewById(R.id.et_edit_title);
        assertEquals("房租", name.getText().toString());
        // A name of only a space counts as empty and is refused.
        name.setText(" ");
        edit.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入账单名称", Host.toast());
        name.setText("公寓房租");
        edit.findViewById(R.id.btn_ok).performClick();
        // The card's header shows the kind label followed by the new title once the rename has
        // been reloaded.
        Host.waitFor(() -> Host.texts(detail.cardViewPager).startsWith("手动记账   公寓房租\n"));
        assertEquals("修改成功", Host.toast());
        assertEquals("公寓房租", bill().bill_title);
    }

    /** J27: deletes the bill from its detail; the list no longer shows it. */
    @Test
    public void deletesBillFromDetail() {
        logIn();
        addBill("房租", 2);
        // A second bill keeps the list non-empty after the delete, so the test can wait for it to
        // reappear before checking that the deleted one is gone.
        addBill("水费", 2);
        BillDetailActivity detail = open(Host.launch(), "房租");

        detail.ivRight.performClick();
        tap(ShadowDialog.getLatestDialog(), "删除");
        assertTrue(shown().startsWith("确定删除账单吗？\n"));
        tap(ShadowDialog.getLatestDialog(), "确定");
        Host.waitFor(detail::isFinishing);
        assertEquals("删除成功", Host.toast());
        RecyclerView list = billList(Host.next(detail));
        Host.waitFor(() -> Host.texts(list).contains("水费"));
        assertFalse(Host.texts(list).contains("房租"));
        // Only the bill that was not deleted is left on the server.
        assertEquals(1, Host.server().bills(phone).size());
    }

    /** J28: the reminder switch turns the bill's reminder off and on; the caption follows the user's days. */
    @Test
    public void switchesBillReminder() {
        // Registers without logIn so the reminder settings can be stored before logging in, and
        // the app then loads the 3 days.
        phone = Host.registerUser(PASSWORD);
        JsonObject warn = new JsonObject();
        warn.addProperty("token", Host.server().user(phone).token);
        warn.addProperty("open", 1);
        warn.addProperty("days", 3);
        warn.addProperty("hour", 9);
        // Turns reminders on for 3 days ahead at hour 9.
        Host.api("User/setSettingBillWarn", warn);
        Host.login(phone, PASSWORD);
        token = Host.server().user(phone).token;
        addBill("房租", 2);
        BillDetailActivity detail = open(Host.launch(), "房租");

        detail.ivRight.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(sheet.getWindow().getDecorView()).contains("提前3天提醒你还款"));
        View toggle = sheet.findViewById(R.id.sb_notify_setting);
        // Each tap flips the bill's open_warn on the server, 1 to 0, then back to 1.
        toggle.performClick();
        Host.waitFor(() -> bill().open_warn == 0);
        toggle.performClick();
        Host.waitFor(() -> bill().open_warn == 1);
    }

    // ----------------------------------------------------------------------------------------

    private void logIn() {
        phone = Host.registerUser(PASSWORD);
        Host.login(phone, PASSWORD);
        token = Host.server().user(phone).token;
    }

    /** A hand-made bill of n monthly periods of 500 (Host.addBill). */
    private void addBill(String title, int n) {
        Host.addBill(token, title, n);
    }

    /** The user's first bill as the server holds it. */
    private Data.Bill bill() {
        // Index 0 of the server's list; tests that add one bill read it here.
        return Host.server().bills(phone).get(0);
    }

    /** The request body naming the first bill's period i. */
    private JsonObject period(int i) {
        JsonObject body = new JsonObject();
        // Servers name a period by its own id, not by its index in the bill.
        body.addProperty("bill_data_id", bill().periods.get(i).id);
        body.addProperty("token", token);
        return body;
    }

    /** What the bank import page's form posts when the WebView submits it (the host's part). */
    private void submitBankImport(String bank, String card, String balance) throws Exception {
        // Dates are relative to today, bill date 3 days ago and due in 17, so the period is
        // current whenever the test runs.
        LocalDate today = LocalDate.now();
        Map<String, String> form = new LinkedHashMap<>();
        form.put("token", token);
        form.put("bank", bank);
        form.put("card_num", card);
        form.put("credit_limit", "20000");
        form.put("bill_date", today.minusDays(3).toString());
        form.put("payment_due_date", today.plusDays(17).toString());
        form.put("balance", balance);
        form.put("free_interest_num", "50");
        // Posts the form straight to the server, as the page would, without driving the WebView.
        Host.http(Host.server().baseUrl() + "/app/bank/import", form);
    }

    /** Taps the bill's row in the bill tab and waits for its detail to load. */
    private static BillDetailActivity open(Activity main, String title) {
        RecyclerView list = billList(main);
        // The list loads asynchronously, so the title must appear before it can be tapped.
        Host.waitFor(() -> Host.texts(list).contains(title));
        Host.tap(list, title);
        BillDetailActivity detail = (BillDetailActivity) Host.next(main);
        // The detail's period list has children only after its data has loaded.
        Host.waitFor(() -> detail.recyclerView.getChildCount() > 0);
        return detail;
    }

    private static RecyclerView billList(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof BillFragment) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Fails the test when the main screen holds no bill fragment.
        throw new AssertionError("no bill tab");
    }

    /** Row i of the period list, scrolled to as a user would, once the list is laid out. */
    private static View row(BillDetailActivity detail, int i) {
        // Off-screen rows have no view holder, so the list is scrolled first and the lookup waits
        // for layout to finish.
        detail.recyclerView.scrollToPosition(i);
        Host.waitFor(() -> !detail.recyclerView.isLayoutRequested()
                && detail.recyclerView.findViewHolderForAdapterPosition(i) != null);
        return detail.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens 标记还部分, enters the amount and confirms. */
    private static void payPart(BillDetailActivity detail, String amount) {
        detail.tvPaymentPart.performClick();
        // The part-payment dialog is shown asynchronously and is ready only once its Dialog exists
        // and is showing.
        Host.waitFor(() -> detail.dialog.getDialog() != null && detail.dialog.getDialog().isShowing());
        Dialog dialog = detail.dialog.getDialog();
        ((TextView) dialog.findViewById(R.id.et_part_money)).setText(amount);
        dialog.findViewById(R.id.btn_ok).performClick();
        Host.waitFor(() -> true);
    }

    /** A user's swipe from left to right: the pager's own drag handling moves to the previous card. */
    private static void swipeRight(BillDetailActivity detail) {
        detail.cardViewPager.beginFakeDrag();
        // Drags by 0.7 of the pager's width, through the pager's own fake-drag calls, toward the
        // previous card.
        detail.cardViewPager.fakeDragBy(detail.cardViewPager.getWidth() * 0.7f);
        detail.cardViewPager.endFakeDrag();
    }

    /** The texts of the dialog shown last. */
    private static String shown() {
        return Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Taps the text shown in the dialog. */
    private static void tap(Dialog dialog, String text) {
        Host.tap(dialog.getWindow().getDecorView(), text);
    }
}

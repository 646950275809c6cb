/*
 * Drives the app under Robolectric against the backend replacement to add bills of each kind, then
 * reads what the server stored. Each test calls start() first, which registers a fresh user, logs
 * in and sets the phone field that later server lookups use. A form is reached from MainActivity's
 * bill tab, through the platform list or openLifeBill, and filled by typing, pick on wheel popups
 * and pickDate on the date dialog. refusedWhileServerFails runs before the real 确定 so both failure
 * paths are covered first. backOnMain then checks the return to the bill list, and the stored
 * Data.Bill is checked for code, period count, dates and amounts.
 */
package com.jallarel.recordloan.activity.bill;

import static com.jallarel.recordloan.Host.click;
import static com.jallarel.recordloan.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallarel.recordloan.Host;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.MainActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.fragment.BillFragment;
import com.jallarel.recordloan.fragment.bill.CombinedLoanFragment;
import com.jallarel.recordloan.fragment.bill.CommercialLoanFragment;
import com.jallarel.recordloan.fragment.bill.OtherBillFragment;
import com.jallarel.recordloan.fragment.bill.ProvidentFundLoanFragment;
import com.jallarel.recordloan.module.bill.BillCategorysBean;
import com.jallarel.recordloan.server.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs J13-J19: adding bills of each kind, each form from the bill tab back to it. */
@RunWith(RobolectricTestRunner.class)
public class AddBillJobsTest {
    /**
     * One password serves every test; each test's account is still new, because start() registers
     * a fresh phone number.
     */
    private static final String PWD = "pass1234";
    /** The first due date the user picks: next month's 10th. */
    private static final LocalDate FIRST = LocalDate.now().plusMonths(1).withDayOfMonth(10);

    /**
     * The phone of the user start() registered; onlyBill, refusedWhileServerFails and the other
     * server lookups read this user's bills through it, so it is null until start() runs.
     */
    private String phone;

    /**
     * Adds an online-loan bill: the platform list comes from the server, the side bar jumps to a
     * letter, and the form takes a quarterly schedule of six periods.
     */
    @Test
    public void onlineLoanBillFromThePlatformList() {
        Activity main = start();
        tap(billTab(main), "网贷账单");
        Activity platforms = Host.next(main);
        ListView list = platforms.findViewById(R.id.list_view);
        // The platforms arrive asynchronously, so the test waits until all 16 are in the adapter
        // before reading their names.
        Host.waitFor(() -> list.getCount() == 16);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((BillCategorysBean.Category) list.getItemAtPosition(i)).category_name);
        }
        assertEquals(Arrays.asList("安心借", "百顺借款", "诚信金融", "点滴借", "丰收贷", "好借好还", "金桥小贷", "乐享花",
                "青松金融", "融易贷", "顺心贷", "天天借", "微光分期", "小橙分期", "阳光分期", "众信钱包"), names);
        // The first row starts with its letter header, "A", above the platform name; later rows of
        // the same letter are expected to show no header.
        assertTrue(Host.texts(list.getChildAt(0)).startsWith("A\n安心借\n"));

        // A finger on the letter J of the side bar scrolls the list to 金桥小贷.
        View bar = platforms.findViewById(R.id.sidebar);
        // The y used is 9.5 cells down when the bar's padded height is split into 27 equal cells,
        // which is the middle of the tenth cell. The assertion below requires that cell to be the
        // letter J.
        float y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) / 27f * 9.5f;
        long t = SystemClock.uptimeMillis();
        // Only the down event is sent before the check: the letter bubble tv_dialog has to show J
        // while the finger is still on the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        assertEquals("J", ((TextView) platforms.findViewById(R.id.tv_dialog)).getText().toString());
        // The jump scrolls the list asynchronously. Position 6 is 金桥小贷 in the sorted names above,
        // the first platform under J.
        Host.waitFor(() -> list.getFirstVisiblePosition() == 6);
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        assertTrue(Host.texts(list.getChildAt(0)).startsWith("J\n金桥小贷\n"));
        // After the jump the first visible child is position 6, so that row is clicked with
        // position 6 and id 6.
        list.performItemClick(list.getChildAt(0), 6, 6);

        Activity form = Host.next(platforms);
        assertEquals("金桥小贷", title(form));
        ((EditText) form.findViewById(R.id.et_value)).setText("金桥小贷借款");
        ((EditText) form.findViewById(R.id.et_money)).setText("800");
        RecyclerView rows = form.findViewById(R.id.recycler_view);
        // The rows are the first due date, the cycle and the period count, in that order. Each
        // click opens its own picker, and pick or pickDate confirms it.
        click(rows.getChildAt(0));
        pickDate(FIRST);
        click(rows.getChildAt(1));
        pick("每季度");
        click(rows.getChildAt(2));
        pick("6期");
        // Worked check of the labels: each row shows its title and then the chosen value, so the
        // six lines alternate between the two.
        Host.waitFor(() -> Host.texts(rows).equals("首次还款日\n" + FIRST + "\n还款周期\n每季度\n还款期数\n6期\n"));
        // Both failure paths run first, while the form keeps its inputs. Only then does the real
        // 确定 go through against a working server.
        refusedWhileServerFails(form, form.findViewById(R.id.btn_ok));
        click(form.findViewById(R.id.btn_ok));
        backOnMain(form, "金桥小贷\n金桥小贷借款\n800.00\n");

        Data.Bill bill = onlyBill();
        assertEquals("NET_LOAN", bill.code);
        assertEquals("金桥小贷", bill.category_name);
        assertEquals(6, bill.periods.size());
        // Every period carries the full 800.00 entered, not a share of it. The sixth period, index
        // 5, is due 5 × 3 = 15 months after FIRST, because the cycle is quarterly.
        assertEquals("800.00", bill.periods.get(5).amount.toPlainString());
        assertEquals(FIRST.plusMonths(15).toString(), bill.periods.get(5).payment_due_date);
    }

    /**
     * Search on the platform list opens a separate screen. Its results filter as the user types,
     * and picking one opens P2pBillDetailActivity with that platform.
     */
    @Test
    public void searchFiltersPlatformsAndOpensTheForm() {
        Activity main = start();
        tap(billTab(main), "网贷账单");
        Activity platforms = Host.next(main);
        click(platforms.findViewById(R.id.et_search_key));
        Activity search = Host.next(platforms);
        EditText key = search.findViewById(R.id.et_search_key);
        InputMethodManager keyboard = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(key, 0);
        RecyclerView rows = search.findViewById(R.id.recycler_view);
        // Typed while the platforms are still on their way, a key finds nothing until typed again.
        Host.waitFor(() -> {
            key.setText("分期");
            return rows.getChildCount() == 3;
        });
        // Three platforms contain 分期; the texts show that two rows carry the 可同步 label.
        assertEquals("微光分期\n阳光分期\n可同步\n小橙分期\n可同步\n", Host.texts(rows));
        // The keyboard stays up while the user types; picking a result puts it away.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        key.setText("");
        // An empty key clears every result instead of showing every platform.
        Host.waitFor(() -> rows.getChildCount() == 0);
        key.setText("阳光");
        Host.waitFor(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0));

        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        Activity form = Host.next(search);
        assertTrue(form instanceof P2pBillDetailActivity);
        assertEquals("阳光分期", title(form));
        // The platform's category id travels to the form as a string extra.
        assertEquals("213", form.getIntent().getStringExtra("category_id"));
    }

    /**
     * The life-bill grid sends each kind to its screen. 房贷 goes to HouseLoanActivity, 车贷 to
     * CarLoanActivity and every other kind to OtherBillActivity, each with its name as the title.
     */
    @Test
    public void lifeBillKindsRouteByCode() {
        Activity main = start();
        tap(billTab(main), "生活账单");
        Activity lift = Host.next(main);
        RecyclerView grid = lift.findViewById(R.id.recycler_view);
        // The nine tiles are loaded before any is checked, so the waits use the child count.
        Host.waitFor(() -> grid.getChildCount() == 9);
        String[] names = {"房贷", "车贷", "房租", "水费", "电费", "燃气费", "话费", "宽带", "物业费"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], Host.texts(grid.getChildAt(i)).trim());
            // Each tile is clicked in turn without leaving the grid; getNextStartedActivity reads
            // the intent each click queued, and no activity is actually started.
            click(grid.getChildAt(i));
            Intent started = shadowOf(lift).getNextStartedActivity();
            Class<?> screen = i == 0 ? HouseLoanActivity.class : i == 1 ? CarLoanActivity.class : OtherBillActivity.class;
            assertEquals(screen.getName(), started.getComponent().getClassName());
            assertEquals(names[i], started.getStringExtra("title"));
            // Category ids run 301 to 309 in grid order. For example 电费 at index 4 gets 305, which
            // is what livingExpenseBill expects on the server.
            assertEquals(String.valueOf(301 + i), started.getStringExtra("category_id"));
        }
        tap(lift.getWindow().getDecorView(), "自定义");
        assertEquals(HandBillActivity.class.getName(), shadowOf(lift).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Adds one house loan from each tab of HouseLoanActivity. Each one returns to MainActivity
     * before the next, and the server's three bills are checked in the order they were added.
     */
    @Test
    public void houseLoanOnEachTabFollowsItsRepaymentType() {
        Activity main = start();

        // 商业贷: 600000 at 4.2% over 10 years, 等额本息.
        Activity house = openLifeBill(main, "房贷");
        assertEquals("房贷", title(house));
        View tab = tab(house, CommercialLoanFragment.class);
        ((EditText) tab.findViewById(R.id.et_value1)).setText("幸福家园");
        ((EditText) tab.findViewById(R.id.et_value2)).setText("600000");
        RecyclerView rows = tab.findViewById(R.id.recycler_view);
        click(rows.getChildAt(0));
        pickDate(FIRST);
        click(rows.getChildAt(1));
        pick("10年/120期");
        // The rate is typed twice. The first call leaves "." in the field, and the second clears
        // it and types 4.2.
        typeRate(rows, ".");
        typeRate(rows, "4.2");
        click(rows.getChildAt(3));
        pick("等额本息");
        refusedWhileServerFails(house, tab.findViewById(R.id.btn_ok));
        click(tab.findViewById(R.id.btn_ok));
        // backOnMain returns the MainActivity started after the form finished; the next
        // openLifeBill must start from that one, not from the first main.
        main = backOnMain(house, "房贷\n幸福家园\n");

        // 公积金贷: 300000 at 3.1% over 15 years, the default 等额本金.
        house = openLifeBill(main, "房贷");
        tap(house.getWindow().getDecorView(), "公积金贷");
        tab = tab(house, ProvidentFundLoanFragment.class);
        ((EditText) tab.findViewById(R.id.et_value1)).setText("公积金房");
        ((EditText) tab.findViewById(R.id.et_value2)).setText("300000");
        rows = tab.findViewById(R.id.recycler_view);
        click(rows.getChildAt(0));
        pickDate(FIRST);
        click(rows.getChildAt(1));
        pick("15年/180期");
        typeRate(rows, ".");
        typeRate(rows, "3.1");
        // The repayment-type row is never opened here, so the bill is sent with the tab's default,
        // which the assertions below expect to be 等额本金.
        refusedWhileServerFails(house, tab.findViewById(R.id.btn_ok));
        click(tab.findViewById(R.id.btn_ok));
        main = backOnMain(house, "房贷\n公积金房\n");

        // 组合贷: 500000 at 4.9% and 200000 at 3.25% over 30 years, 等额本息.
        house = openLifeBill(main, "房贷");
        tap(house.getWindow().getDecorView(), "组合贷");
        tab = tab(house, CombinedLoanFragment.class);
        ((EditText) tab.findViewById(R.id.et_name)).setText("组合贷的房");
        ((EditText) tab.findViewById(R.id.et_bussiness_money)).setText("500000");
        ((EditText) tab.findViewById(R.id.et_provident_money)).setText("200000");
        rows = tab.findViewById(R.id.recycler_view);
        click(rows.getChildAt(0));
        pickDate(FIRST);
        click(rows.getChildAt(1));
        pick("30年/360期");
        // The combined tab has no rate row in its recycler. Its repayment type sits in ll_type,
        // and its rates sit in their own fields.
        click(tab.findViewById(R.id.ll_type));
        pick("等额本息");
        assertEquals("等额本息", ((TextView) tab.findViewById(R.id.tv_type)).getText().toString());
        EditText rate = tab.findViewById(R.id.et_bussiness_apr);
        rate.setText(".");
        // A lone "." is refused with a toast before anything is sent. The provident rate is never
        // typed, and the check below expects 3.25 for that part.
        click(tab.findViewById(R.id.btn_ok));
        assertEquals("请输入年利率", Host.toast());
        rate.setText("4.9");
        refusedWhileServerFails(house, tab.findViewById(R.id.btn_ok));
        click(tab.findViewById(R.id.btn_ok));
        backOnMain(house, "房贷\n组合贷的房\n");

        List<Data.Bill> bills = Host.server().bills(phone);
        assertEquals(3, bills.size());
        // Bills come back in the order they were added. The assertions tie loan_type 1, 2 and 3 to
        // the three tabs, and paymeny_mode 2 or 1 to 等额本息 or 等额本金.
        Data.Bill commercial = bills.get(0);
        assertEquals(1, commercial.loan_type);
        assertEquals(2, commercial.paymeny_mode);
        assertEquals(120, commercial.periods.size());
        assertEquals(FIRST.toString(), commercial.periods.get(0).payment_due_date);
        // With 等额本息 every instalment is the same, so periods 0 and 60 both equal
        // instalment(600000, 4.2, 120), about 6132. The tolerance is a little over half a cent.
        assertEquals(instalment(600000, 4.2, 120), commercial.periods.get(0).amount.doubleValue(), 0.006);
        assertEquals(instalment(600000, 4.2, 120), commercial.periods.get(60).amount.doubleValue(), 0.006);

        Data.Bill fund = bills.get(1);
        assertEquals(2, fund.loan_type);
        assertEquals(1, fund.paymeny_mode);
        assertEquals(180, fund.periods.size());
        double base = 300000 / 180.0;
        double r = 3.1 / 1200;
        // 等额本金 repays the same principal each month plus interest on what is still owed. Worked
        // numbers: base is 1666.67 and r is about 0.0025833, so period 0 is 1666.67 + 775.00 =
        // 2441.67. Period 1 is 1666.67 + 298333.33 × r ≈ 2437.36.
        assertEquals(base + 300000 * r, fund.periods.get(0).amount.doubleValue(), 0.011);
        assertEquals(base + (300000 - base) * r, fund.periods.get(1).amount.doubleValue(), 0.011);

        Data.Bill combined = bills.get(2);
        assertEquals(3, combined.loan_type);
        assertEquals(2, combined.paymeny_mode);
        assertEquals(360, combined.periods.size());
        // A combined loan's instalment is the sum of the commercial and provident instalments,
        // each at its own rate over the same 360 months. Period 100 is checked, since every period
        // should be the same.
        assertEquals(instalment(500000, 4.9, 360) + instalment(200000, 3.25, 360),
                combined.periods.get(100).amount.doubleValue(), 0.011);
    }

    /**
     * Adds a car loan over 24 months at 3.6% with the form's default repayment type.
     */
    @Test
    public void carLoan() {
        Activity main = start();
        Activity car = openLifeBill(main, "车贷");
        assertEquals("车贷", title(car));
        ((EditText) car.findViewById(R.id.et_value1)).setText("家用轿车");
        ((EditText) car.findViewById(R.id.et_value2)).setText("120000");
        RecyclerView rows = car.findViewById(R.id.recycler_view);
        click(rows.getChildAt(0));
        pickDate(FIRST);
        click(rows.getChildAt(1));
        // The car form's months wheel shows bare numbers, so "24" is picked. The row then shows it
        // as 24月.
        pick("24");
        typeRate(rows, ".");
        typeRate(rows, "3.6");
        Host.waitFor(() -> Host.texts(rows).startsWith("首期还款日\n" + FIRST + "\n还款期限\n24月\n年利率（%）\n3.6\n还款方式\n等额本金\n"));
        refusedWhileServerFails(car, car.findViewById(R.id.btn_ok));
        click(car.findViewById(R.id.btn_ok));
        backOnMain(car, "车贷\n家用轿车\n");

        Data.Bill bill = onlyBill();
        assertEquals("AOTU_LOAN", bill.code);
        assertEquals(24, bill.periods.size());
        assertEquals(3.6, bill.business_loan_apr, 0);
        // 等额本金 on 120000 over 24 months: 5000 of principal plus 120000 × 3.6 / 1200 = 360 of
        // interest, so period 0 is 5360.
        assertEquals(5000 + 120000 * 3.6 / 1200, bill.periods.get(0).amount.doubleValue(), 0.011);
    }

    /**
     * Adds a recurring living-expense bill. It has a name, an amount, a first due date and a
     * cycle, and no period count.
     */
    @Test
    public void livingExpenseBill() {
        Activity main = start();
        Activity form = openLifeBill(main, "电费");
        assertEquals("电费", title(form));
        ((EditText) form.findViewById(R.id.et_name)).setText("家里电费");
        ((EditText) form.findViewById(R.id.et_money)).setText("120.5");
        click(form.findViewById(R.id.ll_date));
        pickDate(FIRST);
        click(form.findViewById(R.id.ll_cycle));
        pick("每季度");
        assertEquals(FIRST.toString(), ((TextView) form.findViewById(R.id.tv_date_value)).getText().toString());
        assertEquals("每季度", ((TextView) form.findViewById(R.id.tv_cycle_value)).getText().toString());
        refusedWhileServerFails(form, form.findViewById(R.id.btn_ok));
        click(form.findViewById(R.id.btn_ok));
        // The amount 120.5 was typed and comes back as 120.50 in the list row and on the server.
        backOnMain(form, "电费\n家里电费\n120.50\n");

        Data.Bill bill = onlyBill();
        assertEquals("LIVE", bill.code);
        assertEquals(305, bill.category_id);
        // The bill is open-ended. The assertions tie the picked 每季度 to bill_period 2 and expect
        // the first period on the picked date.
        assertTrue(bill.open_ended);
        assertEquals(2, bill.bill_period);
        assertEquals(FIRST.toString(), bill.periods.get(0).payment_due_date);
        assertEquals("120.50", bill.periods.get(0).amount.toPlainString());
    }

    /**
     * Adds a hand-made bill from 自定义. It has five monthly periods, and the cycle row is left at
     * its default.
     */
    @Test
    public void customBillByHand() {
        Activity main = start();
        Activity lift = openLifeBill(main, null);
        tap(lift.getWindow().getDecorView(), "自定义");
        Activity hand = Host.next(lift);
        assertEquals("手动记账", title(hand));
        // A swipe to the pager's second page and back.
        ViewPager pages = hand.findViewById(R.id.bga_viewpager);
        // The pager is turned to its second page and back, with the looper run between, before the
        // fields of the first page are filled.
        pages.setCurrentItem(1);
        Host.waitFor(() -> true);
        pages.setCurrentItem(0);
        ((EditText) hand.findViewById(R.id.et_value)).setText("借朋友的钱");
        ((EditText) hand.findViewById(R.id.et_money)).setText("1000");
        RecyclerView rows = hand.findViewById(R.id.recycler_view);
        click(rows.getChildAt(0));
        pickDate(FIRST);
        // Row 1, the cycle, is skipped, so the default cycle applies. The last of five periods is
        // due four months after FIRST, which shows that default is monthly.
        click(rows.getChildAt(2));
        pick("5期");
        refusedWhileServerFails(hand, hand.findViewById(R.id.btn_ok));
        click(hand.findViewById(R.id.btn_ok));
        backOnMain(hand, "手动记账\n借朋友的钱\n1000.00\n");

        Data.Bill bill = onlyBill();
        assertEquals("CUSTOM", bill.code);
        assertEquals(5, bill.periods.size());
        assertEquals(FIRST.plusMonths(4).toString(), bill.periods.get(4).payment_due_date);
    }

    /**
     * Each form's 確定 is pressed and its fragment removed before the answer arrives. The server
     * must still count one more bill each time: 1, 2, 3 and then 4.
     */
    @Test
    public void aFormLeftBeforeItsAnswerStillAddsTheBill() {
        Activity main = start();
        Activity house = openLifeBill(main, "房贷");
        View tab = tab(house, CommercialLoanFragment.class);
        ((EditText) tab.findViewById(R.id.et_value1)).setText("商贷的房");
        ((EditText) tab.findViewById(R.id.et_value2)).setText("600000");
        leaveBeforeTheAnswer(house, CommercialLoanFragment.class, 1);

        house = openLifeBill(main, "房贷");
        tap(house.getWindow().getDecorView(), "公积金贷");
        tab = tab(house, ProvidentFundLoanFragment.class);
        ((EditText) tab.findViewById(R.id.et_value1)).setText("公积金房");
        ((EditText) tab.findViewById(R.id.et_value2)).setText("300000");
        leaveBeforeTheAnswer(house, ProvidentFundLoanFragment.class, 2);

        house = openLifeBill(main, "房贷");
        tap(house.getWindow().getDecorView(), "组合贷");
        tab = tab(house, CombinedLoanFragment.class);
        ((EditText) tab.findViewById(R.id.et_name)).setText("组合贷的房");
        ((EditText) tab.findViewById(R.id.et_bussiness_money)).setText("500000");
        ((EditText) tab.findViewById(R.id.et_provident_money)).setText("200000");
        leaveBeforeTheAnswer(house, CombinedLoanFragment.class, 3);

        Activity lift = openLifeBill(main, null);
        tap(lift.getWindow().getDecorView(), "自定义");
        Activity hand = Host.next(lift);
        ((EditText) hand.findViewById(R.id.et_value)).setText("借朋友的钱");
        ((EditText) hand.findViewById(R.id.et_money)).setText("1000");
        leaveBeforeTheAnswer(hand, OtherBillFragment.class, 4);
    }

    /**
     * Validation checks the name first and then the amount. Each failure shows a toast, leaves the
     * form open and sends nothing to the server.
     */
    @Test
    public void emptyNameOrAmountIsToldAndNothingIsSent() {
        Activity main = start();
        Activity form = openLifeBill(main, "房租");
        click(form.findViewById(R.id.btn_ok));
        assertEquals("账单名称不能为空", Host.toast());
        ((EditText) form.findViewById(R.id.et_name)).setText("房租");
        click(form.findViewById(R.id.btn_ok));
        assertEquals("缴费金额不能为空", Host.toast());
        // The looper is run once more so that any late request or finish would show before the two
        // checks.
        Host.waitFor(() -> true);
        assertFalse(form.isFinishing());
        assertTrue(Host.server().bills(phone).isEmpty());
    }

    /**
     * 确定 on the form while the server fails: an HTTP error tells its status, and a page where the
     * app expects its JSON tells why it can't be read; the form stays and nothing is added.
     */
    private void refusedWhileServerFails(Activity form, View ok) {
        // The count is taken first so that the check after both failures can compare against it; a
        // form may follow bills added earlier in the same test.
        int bills = Host.server().bills(phone).size();
        Host.whileServerAnswers(500, () -> {
            click(ok);
            // With HTTP 500 the toast carries the status text.
            Host.waitFor(() -> "Internal Server Error".equals(Host.toast()));
        });
        Host.whileServerAnswers(200, () -> {
            click(ok);
            // The second wait only works because the toast from the 500 is still the latest one.
            // It passes once the app's message about the unreadable page replaces it.
            Host.waitFor(() -> !"Internal Server Error".equals(Host.toast()));
        });
        assertFalse(form.isFinishing());
        assertEquals(bills, Host.server().bills(phone).size());
    }

    /** 确定 on the form's page, which the user leaves before the answer comes; the bill is still added. */
    private void leaveBeforeTheAnswer(Activity form, Class<? extends Fragment> type, int bills) {
        // The form's page is found and its 确定 clicked directly. The fragment is removed with
        // commitNow before the looper runs, so the answer arrives after the page is gone.
        Fragment fragment = page(form, type);
        fragment.getView().findViewById(R.id.btn_ok).performClick();
        ((FragmentActivity) form).getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // waitForAnswers waits until no call is running and the main looper is idle, so the server
        // count below is final.
        Host.waitForAnswers();
        assertEquals(bills, Host.server().bills(phone).size());
    }

    /** A registered user logs in and starts the app; MainActivity opens on the bill tab. */
    private Activity start() {
        // A fresh account per test keeps the server's bill lists apart. The phone field set here
        // is used by every later lookup.
        phone = Host.registerUser(PWD);
        Host.login(phone, PWD);
        Activity main = Host.launch();
        TextView count = billTab(main).findViewById(R.id.tv_count);
        // The bill tab ends "共0笔" once the user's empty list has loaded. Returning before that
        // would let the count race with later adds.
        Host.waitFor(() -> count.getText().toString().endsWith("共0笔"));
        return main;
    }

    /** 生活账单 on the bill tab, then the kind of that name once the grid has loaded (none: the grid). */
    private static Activity openLifeBill(Activity main, String kind) {
        View tab = billTab(main);
        // The bill tab offers 生活账单 only while ll_bill_bottom is shown. Otherwise the way in is
        // 导入账单, whose screen lists four kinds, and the third of them opens the same grid.
        tap(tab, tab.findViewById(R.id.ll_bill_bottom).isShown() ? "生活账单" : "导入账单");
        Activity next = Host.next(main);
        if (next instanceof ImportBillActivity) {
            RecyclerView kinds = next.findViewById(R.id.recycler_view);
            // ImportBillActivity's kinds load asynchronously; the third child is clicked only once
            // all four are there.
            Host.waitFor(() -> kinds.getChildCount() == 4);
            click(kinds.getChildAt(2));
            next = Host.next(next);
        }
        Activity lift = next;
        RecyclerView grid = lift.findViewById(R.id.recycler_view);
        Host.waitFor(() -> grid.getChildCount() == 9);
        // A null kind returns the grid itself, as customBillByHand and
        // aFormLeftBeforeItsAnswerStillAddsTheBill need to tap 自定义.
        if (kind == null) {
            return lift;
        }
        tap(grid, kind);
        return Host.next(lift);
    }

    /**
     * The form sent the bill: its answer is told, the app is back on MainActivity whose bill tab
     * lists the bill (row starting with these texts), and the report tab reloads when shown.
     */
    private static Activity backOnMain(Activity form, String row) {
        // The form finishes only on success, so this wait fails by timeout if the bill was
        // refused.
        Host.waitFor(form::isFinishing);
        assertEquals("添加成功", Host.toast());
        Activity main = Host.next(form);
        assertTrue(main instanceof MainActivity);
        RecyclerView list = billTab(main).findViewById(R.id.recycler_view);
        // The counter lives in an array so the lambda can change it between polls.
        int[] next = {0};
        Host.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only rows on screen are searched, and only while the list is shown.
                if (list.isShown() && Host.texts(list.getChildAt(i)).startsWith(row)) {
                    return true;
                }
            }
            // Not among the rows on screen: the user scrolls on.
            if (list.getAdapter().getItemCount() > 0) {
                // The scroll position moves on one item per poll and wraps with the modulo, so a
                // row far down the list is reached within one pass.
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            }
            return false;
        });
        // Adding a bill leaves the delete flag at 1. Showing the report tab reloads its WebView
        // exactly once and sets the flag back to 0.
        assertEquals(1, HawkSave.getInstance().getDeleteValue());
        WebView report = main.findViewById(R.id.webview);
        tap(main.findViewById(R.id.tab_layout), "报表");
        assertEquals(1, shadowOf(report).getReloadInvocations());
        assertEquals(0, HawkSave.getInstance().getDeleteValue());
        // Back on 账单, so the next openLifeBill starts from the bill tab.
        tap(main.findViewById(R.id.tab_layout), "账单");
        return main;
    }

    /**
     * The only bill the current user has on the server; any other count fails the test.
     */
    private Data.Bill onlyBill() {
        List<Data.Bill> bills = Host.server().bills(phone);
        assertEquals(1, bills.size());
        return bills.get(0);
    }

    /** 等额本息: the monthly instalment of a loan. */
    private static double instalment(double principal, double apr, int months) {
        // r is the monthly rate. For 4.2% it is 0.0035, and f is (1 + r) to the number of months.
        double r = apr / 1200;
        double f = Math.pow(1 + r, months);
        return principal * r * f / (f - 1);
    }

    /**
     * A finger on the rate row's field, whose first touch only focuses it, then the old rate
     * deleted (the form says it can't be empty) and the new one typed key by key.
     */
    private static void typeRate(RecyclerView rows, String rate) {
        // The rate is the third row of the form, index 2, in each form that calls this.
        EditText field = rows.getChildAt(2).findViewById(R.id.et_value);
        Host.touch(field);
        assertTrue(field.isFocused());
        // Clearing the old rate is expected to trigger the 年利率不能为空 toast at once, before anything
        // new is typed.
        field.getText().clear();
        assertEquals("年利率不能为空", Host.toast());
        // Keys are appended one at a time so each one goes through the field's text watcher, as
        // typing would.
        for (char c : rate.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** The wheel now showing: turned to that option and confirmed. */
    private static void pick(String option) {
        // The wheel is the latest popup the application showed; it must still be showing, or the
        // click has not opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        NumberPicker wheel = popup.getContentView().findViewById(R.id.np_options);
        // The option's position among the displayed values is what is set, so the option must
        // match an entry's text exactly.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(option));
        click(popup.getContentView().findViewById(R.id.tv_options_confirm));
    }

    /** The date dialog now showing: turned to that day and confirmed. */
    private static void pickDate(LocalDate date) {
        // The latest dialog is the date picker the row just opened. The month is set as 1 to 12
        // from getMonthValue.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((NumberPicker) dialog.findViewById(R.id.np_year)).setValue(date.getYear());
        ((NumberPicker) dialog.findViewById(R.id.np_month)).setValue(date.getMonthValue());
        ((NumberPicker) dialog.findViewById(R.id.np_day)).setValue(date.getDayOfMonth());
        click(dialog.findViewById(R.id.tv_date_picker_confirm));
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The page of HouseLoanActivity's pager held by that fragment. */
    private static View tab(Activity house, Class<? extends Fragment> type) {
        // Used for HouseLoanActivity's tab pages and, through billTab, for MainActivity's
        // BillFragment.
        return page(house, type).getView();
    }

    /** The fragment of that type that the activity holds. */
    private static Fragment page(Activity activity, Class<? extends Fragment> type) {
        // The first fragment of that type among those the support fragment manager holds is
        // returned, and a missing one fails the test.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The bill tab of MainActivity. */
    private static View billTab(Activity main) {
        return tab(main, BillFragment.class);
    }
}

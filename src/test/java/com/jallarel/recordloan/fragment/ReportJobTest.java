/*
 * Drives the app under Robolectric against the server that Host provides: a user is registered and
 * logged in, two bills are seeded on the server, and the main activity is launched. The first test
 * checks the report WebView's URL, then adds a bill through the app's forms and deletes one by
 * long press, counting WebView reloads each time the report tab is shown again. It ends by calling
 * the page's JavaScript bridge to open a bill's detail screen. The second test checks that a
 * pending reload stored in HawkSave is kept when the report fragment becomes visible before it has
 * a view.
 */
package com.jallarel.recordloan.fragment;

import static com.jallarel.recordloan.Host.http;
import static com.jallarel.recordloan.Host.tap;
import static com.jallarel.recordloan.Host.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jallarel.recordloan.Host;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.bill.BillDetailActivity;
import com.jallarel.recordloan.db.HawkSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J29: the report tab loads the user's report page, reloads after an add or a delete, and opens a bill. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {

    @Test
    public void reportLoadsReloadsAndOpensBill() throws Exception {
        String phone = Host.registerUser("secret1");
        Host.login(phone, "secret1");
        // The token is read from the server's record of the user, so it can seed bills and build
        // the expected URL.
        String token = Host.server().user(phone).token;
        Host.addBill(token, "房租", 3);
        Host.addBill(token, "燃气费", 3);
        Activity main = Host.launch();
        Fragment bills = fragment(main, BillFragment.class);
        WebView web = fragment(main, HomeFragment.class).getView().findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page URL carries client=android and the login token as query parameters.
        assertEquals(Host.server().baseUrl() + "/app/baoBiao?client=android&token=" + token, url);

        // A bill added through the app's life-bill form: the report reloads when its tab is shown.
        bills.getView().findViewById(R.id.iv_lift_bill).performClick();
        Activity lift = Host.next(main);
        // The row must be in the list before the tap can find it.
        Host.waitFor(() -> Host.texts(lift.findViewById(R.id.recycler_view)).contains("水费"));
        tap(lift.findViewById(R.id.recycler_view), "水费");
        Activity form = Host.next(lift);
        ((TextView) form.findViewById(R.id.et_name)).setText("水费");
        ((TextView) form.findViewById(R.id.et_money)).setText("80");
        form.findViewById(R.id.btn_ok).performClick();
        // Waiting for the form to finish means the save is done before the report tab is shown
        // again.
        Host.waitFor(form::isFinishing);
        tap(main.findViewById(R.id.tab_layout), "报表");
        // One add followed by showing the tab gives exactly one reload.
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // A bill deleted from the bill tab's list (long press): the report reloads again.
        tap(main.findViewById(R.id.tab_layout), "账单");
        View list = bills.getView().findViewById(R.id.recycler_view);
        Host.waitFor(() -> Host.texts(list).contains("燃气费"));
        target(list, "燃气费").performLongClick();
        // The long press opens a confirm dialog, and 确定 is tapped in the newest dialog.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The success toast shows the delete has finished before the report tab is shown.
        Host.waitFor(() -> "删除成功".equals(Host.toast()));
        tap(main.findViewById(R.id.tab_layout), "报表");
        // Reload counts add up, so 2 means one reload after the add and one after the delete.
        assertEquals(2, shadowOf(web).getReloadInvocations());
        // Two seeded, plus one added, minus one deleted, leaves 2 bills on the server.
        assertEquals(2, Host.server().bills(phone).size());

        // The page's bill row calls android.gotoBillDetail(JSON.stringify({bill_id: id})).
        Matcher row = Pattern.compile("openBill\\((\\d+)\\)\"><td><b>房租<").matcher(http(url, null));
        assertTrue(row.find());
        ((HomeFragment.JavaScriptMethods) shadowOf(web).getJavascriptInterface("android"))
                .gotoBillDetail("{\"bill_id\":" + row.group(1) + "}");
        Host.waitFor(() -> true);
        Activity detail = Host.next(main);
        assertTrue(detail instanceof BillDetailActivity);
        // The detail pager shows the bill's label for the chosen 房租 bill.
        Host.waitFor(() -> Host.texts(detail.findViewById(R.id.card_viewpager)).contains("手动记账   房租"));
    }

    /** The pager may show the report tab before its view exists: a waiting reload waits on. */
    @Test
    public void reportShownBeforeItsViewKeepsTheReloadForLater() {
        // A value of 1 marks a reload as waiting.
        HawkSave.getInstance().saveDeleteValue(1);
        new HomeFragment().setUserVisibleHint(true);
        // The fragment was never attached and has no view, so the waiting value stays 1.
        assertEquals(1, HawkSave.getInstance().getDeleteValue());
    }

    /**
     * Returns the first fragment of the given class in the activity's fragment manager, or fails
     * the test with the class name if there is none.
     */
    private static <T extends Fragment> T fragment(Activity main, Class<T> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}

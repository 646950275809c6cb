/*
 * Drives the jobs of the "Mine" tab and of the messages through the screens a user sees, against
 * the server replacement reached through Host. Most tests register and log in a fresh user, start
 * MainActivity from the launcher intent and keep its controller in `main`, then walk from screen
 * to screen by tapping visible text and following each started activity with Host.next.
 * Robolectric does not hand results back between screens, so returnResult and crop deliver them by
 * hand. `phone` and `main` are shared by the helpers, so start() or launch() must run before
 * request() or backTo(). Checks look at both the views and the records the server kept.
 */
package com.jallarel.recordloan.fragment;

import static com.jallarel.recordloan.Host.fetch;
import static com.jallarel.recordloan.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.jallarel.recordloan.Host;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.MainActivity;
import com.jallarel.recordloan.adapter.mine.PersonalInfoAdapter;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.server.Data;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/** The jobs of the "Mine" tab and the messages (J30-J38), each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * One password for registering and logging in, so the two calls always match.
     */
    private static final String PASSWORD = "secret123";
    /**
     * Used for the content resolver, the shown popups and toasts, and granting permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start() or by the messages test; request() and the server lookups read it, so it must
     * be set before they run.
     */
    private String phone;
    /**
     * Set by launch(); backTo() pauses and resumes this controller.
     */
    private ActivityController<MainActivity> main;

    /** Only the pull test draws for real. */
    @After
    public void drawAsBefore() {
        // The flags are reset only when real graphics are on, which the NATIVE mode of the pull
        // test gives, so that later tests draw as before.
        if (ShadowView.useRealGraphics()) {
            ShadowView.setUseRealDrawTraversals(false);
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    /**
     * Two feedbacks posted as another client of the user give two unread messages; reading one and
     * deleting the other leaves a single read message, and the bill tab's mark goes back to its
     * plain icon.
     */
    @Test
    public void messagesAreReadAndDeletedAndTheBillTabsMarkFollows() {
        phone = Host.registerUser(PASSWORD);
        Host.login(phone, PASSWORD);
        // Each posted feedback shows up as one "意见反馈" message, so the list below waits for exactly
        // two rows.
        for (String text : new String[]{"first", "second"}) {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("content", text);
            JsonObject body = request();
            body.add("feedback", feedback);
            Host.api("User/feedback", body);
        }
        Activity tab = launch();
        ImageView mark = tab.findViewById(R.id.iv_message);
        // Polled, because the icon changes only once the unread state has come from the server;
        // the drawable's source resource tells the two icons apart.
        Host.waitFor(() -> shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.icon_unread_message);

        mark.performClick();
        Activity messages = Host.next(tab);
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        Host.waitFor(() -> list.getChildCount() == 2);
        // Each row's text begins with the unread label and then the message type.
        assertTrue(Host.texts(list.getChildAt(0)).startsWith("未读\n意见反馈\n"));
        assertTrue(Host.texts(list.getChildAt(1)).startsWith("未读\n意见反馈\n"));
        // Only the clicked row loses the unread label; the second one stays unread.
        list.getChildAt(0).performClick();
        Host.waitFor(() -> !Host.texts(list.getChildAt(0)).contains("未读"));
        assertTrue(Host.texts(list.getChildAt(1)).contains("未读"));

        // The long press asks for confirmation, and the row deleted is the unread one, so the
        // message left on the server must have is_read 1.
        list.getChildAt(1).performLongClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Host.waitFor(() -> list.getChildCount() == 1);
        assertEquals("删除成功", Host.toast());
        List<Data.Message> held = Host.server().messages(phone);
        assertEquals(1, held.size());
        assertEquals(1, held.get(0).is_read);

        // The messages screen closes and main comes back; the mark view is still the same, since
        // the main activity is not recreated.
        messages.finish();
        backTo(main);
        Host.waitFor(() -> shadowOf(mark.getDrawable()).getCreatedFromResId() == android.R.drawable.ic_dialog_email);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mineTabShowsTheProfileAndMenuAndRefreshesOnPull() throws IOException {
        // A pull's spinner runs its animation, and then the refresh, only where views are drawn.
        ShadowView.setUseRealDrawTraversals(true);
        // Nickname and phone come from the server user; the menu lists each title followed by "›".
        ShadowView.setUseRealViewAnimations(true);
        View mine = mineTab(start());
        TextView nickname = mine.findViewById(R.id.tv_nickname);
        Host.waitFor(() -> nickname.getText().toString().equals(Host.server().user(phone).nickname));
        assertEquals(phone, ((TextView) mine.findViewById(R.id.tv_phone)).getText().toString());
        RecyclerView menu = mine.findViewById(R.id.recycler_view);
        assertTrue(Host.texts(menu).startsWith("个人信息\n›\n还款日历\n›\n提醒设置\n›\n常见问题\n›\n关于我们\n"));
        // The last rows lie below the edge and are bound only after scrolling, so the check on the
        // end is polled.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        Host.waitFor(() -> Host.texts(menu).endsWith("意见反馈\n›\n修改密码\n›\n退出登录\n›\n"));

        // Changed from another device: a pull brings them here.
        JsonObject info = new JsonObject();
        // The nickname and the avatar are changed through the API as another client; nothing on
        // this screen changes until the pull.
        info.addProperty("nickname", "小新");
        JsonObject body = request();
        body.add("userInfo", info);
        Host.api("User/updateInfo", body);
        JsonObject avatar = request();
        avatar.addProperty("ext", "jpg");
        // The avatar is sent as a Base64 JPEG with its extension, as an upload from another
        // client.
        avatar.addProperty("image", Base64.getEncoder().encodeToString(jpeg(0x3366cc)));
        Host.api("User/updateAvatar", avatar);
        pull(mine.findViewById(R.id.sr_refresh));
        Host.waitFor(() -> nickname.getText().toString().equals("小新"));
        // The pull is passed as a method reference so that Host can make the gesture on the layout
        // itself.
        Host.refreshEndsWhileServerFails(mine.findViewById(R.id.sr_refresh), MineJobsTest::pull);
        ImageView picture = mine.findViewById(R.id.iv_avatar);
        Host.waitFor(() -> picture.getDrawable() != null);
        // The avatar kept on the device is the URL the server now holds.
        assertEquals(Host.server().user(phone).avatar, HawkSave.getInstance().getAvatar());
    }

    @Test
    public void personalInfoIsEditedAndSavedAndTheTabShowsIt() {
        MainActivity tab = start();
        View mine = mineTab(tab);
        tap(mine, "个人信息");
        Activity info = Host.next(tab);
        // Each pair is a row label and the value typed on its edit screen.
        for (String[] row : new String[][]{{"昵称", "小明"}, {"公司", "记账科技"}, {"职位", "会计"}}) {
            tap(info.getWindow().getDecorView(), row[0]);
            Activity edit = Host.next(info);
            ((EditText) edit.findViewById(R.id.et_info)).setText(row[1]);
            edit.findViewById(R.id.btn_ok).performClick();
            // The edit screen has finished; its result goes to the info screen, which then shows
            // the value.
            returnResult(edit, info);
        }
        tap(info.getWindow().getDecorView(), "行业");
        // Entry 1 of the industry wheel is the one the assertion below shows as 金融.
        pick(1);
        // The rows read as label, value, label, value, in this order.
        assertTrue(Host.texts(info.getWindow().getDecorView()).contains("昵称\n小明\n手机号码\n" + phone + "\n行业\n金融\n公司\n记账科技\n职位\n会计\n"));

        // Refused by a failing server, the save leaves the screen open.
        Host.whileServerAnswers(500, () -> {
            // While every answer is 500, the save is refused; waitForAnswers lets the failed reply
            // reach the screen.
            info.findViewById(R.id.btn_ok).performClick();
            Host.waitForAnswers();
        });
        assertFalse(info.isFinishing());
        // The second save, with the server answering again, closes the screen.
        info.findViewById(R.id.btn_ok).performClick();
        Host.waitFor(info::isFinishing);
        assertEquals("保存成功", Host.toast());
        Data.User user = Host.server().user(phone);
        assertEquals(Arrays.asList("小明", "记账科技", "会计", "金融"), Arrays.asList(user.nickname, user.company, user.job, user.industry));
        // The tab shows the new nickname only after main resumes.
        backTo(main);
        TextView nickname = mine.findViewById(R.id.tv_nickname);
        Host.waitFor(() -> nickname.getText().toString().equals("小明"));
    }

    /** A row that a recycled avatar row's holder shows again shows its value, not the avatar. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aProfileRowOnTheAvatarRowsHolderShowsItsValue() {
        // The themed context lets the row layouts inflate with the app's theme attributes.
        PersonalInfoAdapter adapter = new PersonalInfoAdapter(new ContextThemeWrapper(app, R.style.AppTheme));
        adapter.setNick("小明");
        // One holder is created and then bound first to position 0, the avatar row, and then to
        // position 1.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        ((RecyclerView.Adapter) adapter).onBindViewHolder(holder, 0);
        ((RecyclerView.Adapter) adapter).onBindViewHolder(holder, 1);
        // Binding a text row on the holder the avatar row used must hide the picture and show the
        // value again.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_avatar).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_value).getVisibility());
        assertEquals("小明", ((TextView) holder.itemView.findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void avatarFromTheAlbumAndTheCameraIsCroppedUploadedAndShown() throws IOException {
        MainActivity tab = start();
        View mine = mineTab(tab);
        tap(mine, "个人信息");
        Activity info = Host.next(tab);
        View screen = info.getWindow().getDecorView();

        // The first choice asks for the permissions; the user grants them in the system dialog.
        tap(screen, "头像");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        // Robolectric shows no system dialog, so the test grants the asked permissions and tells
        // the screen itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        assertNotNull(asked);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // One grant result for each requested permission, every one of them granted.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        // Album: the gallery hands back its picture, the crop app writes the square.
        tap(screen, "头像");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        // With the permissions granted, the second album choice starts the gallery.
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The picture is put in the media store, so the URI the gallery returns can be read.
        Uri picked = savePhoto("album", jpeg(0xff0000));
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        // The crop has its own colour, so the byte comparison below proves the cropped file was
        // uploaded, not the picked one.
        byte[] square = jpeg(0x00ff00);
        crop(info, picked, square);
        Host.waitFor(() -> !HawkSave.getInstance().getAvatar().isEmpty());
        String first = Host.server().user(phone).avatar;
        // The upload is served under the server's /uploads/ path.
        assertTrue(first.startsWith(Host.server().baseUrl() + "/uploads/"));
        assertEquals(first, HawkSave.getInstance().getAvatar());
        assertTrue(Arrays.equals(square, fetch(first)));
        // Row 0 of the info list is the avatar row.
        ImageView row = ((RecyclerView) info.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.iv_avatar);
        Host.waitFor(() -> row.getDrawable() != null);

        // Camera: it writes the photo into the file it was given.
        tap(screen, "头像");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is given a file to write to, so its result carries no data and null is
        // returned.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(photo, jpeg(0x0000ff));
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        crop(info, photo, jpeg(0xffff00));
        // The second upload gives a new URL, so waiting for a change from the first one waits for
        // it.
        Host.waitFor(() -> !HawkSave.getInstance().getAvatar().equals(first));
        assertEquals(Host.server().user(phone).avatar, HawkSave.getInstance().getAvatar());

        // Closing the info screen and resuming main makes the tab show the new picture.
        info.finish();
        backTo(main);
        ImageView picture = mine.findViewById(R.id.iv_avatar);
        Host.waitFor(() -> picture.getDrawable() != null);
    }

    @Test
    public void reminderSettingsAreSavedShownAgainAndKeptOnTheNextChange() {
        MainActivity tab = start();
        View mine = mineTab(tab);
        tap(mine, "提醒设置");
        Activity remind = Host.next(tab);
        TextView day = remind.findViewById(R.id.tv_date);
        TextView hour = remind.findViewById(R.id.tv_time);
        // The day and the hour open their wheels once the screen has the settings (switched on).
        Host.waitFor(() -> {
            day.performClick();
            // The click is repeated until a wheel shows, because the wheel opens only once the
            // settings have come.
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        // Counted before the pick, so the wait below holds only after a new toast.
        int told = shadowOf(app).getShownToasts().size();
        // Entry 2 on the day wheel saves 2 days and shows as "前2天".
        pick(2);
        // The server keeps the setting before it answers: the app's toast of the answer comes after.
        Host.waitFor(() -> Host.server().user(phone).bill_warn_setting.days == 2 && shadowOf(app).getShownToasts().size() > told);
        assertEquals("设置成功", Host.toast());
        hour.performClick();
        // Entry 20 on the hour wheel saves hour 20 and shows as "20点".
        pick(20);
        Host.waitFor(() -> Host.server().user(phone).bill_warn_setting.hour == 20);
        remind.finish();

        tap(mine, "提醒设置");
        Activity again = Host.next(tab);
        TextView dayAgain = again.findViewById(R.id.tv_date);
        Host.waitFor(() -> dayAgain.getText().toString().equals("前2天"));
        assertEquals("20点", ((TextView) again.findViewById(R.id.tv_time)).getText().toString());
        // The switch turns the reminder off; open becomes 0 while the days and the hour stay as
        // they were.
        again.findViewById(R.id.sb_notify_setting).performClick();
        Host.waitFor(() -> Host.server().user(phone).bill_warn_setting.open == 0);
        Data.WarnSetting saved = Host.server().user(phone).bill_warn_setting;
        assertEquals(Arrays.asList(0, 2, 20), Arrays.asList(saved.open, saved.days, saved.hour));

        // A failing server: the screen opens and a change is refused, without harm.
        Host.whileServerAnswers(500, () -> {
            tap(mine, "提醒设置");
            Activity failing = Host.next(tab);
            Host.waitForAnswers();
            // The change is refused while the server fails, and the screen stays open.
            failing.findViewById(R.id.sb_notify_setting).performClick();
            Host.waitForAnswers();
        });
        // A change the server keeps, while the profile read after it fails.
        again.findViewById(R.id.sb_notify_setting).performClick();
        // The earlier screen is still open; its switch turns the reminder back on.
        Host.waitOnServer(() -> Host.server().user(phone).bill_warn_setting.open == 1);
        // The profile read after the change runs while every answer is 500, yet the success toast
        // of the change has already been shown.
        Host.whileServerAnswers(500, Host::waitForAnswers);
        assertEquals("设置成功", Host.toast());
    }

    @Test
    public void feedbackWithPhotosArrivesOnceWithEveryPhoto() throws IOException {
        MainActivity tab = start();
        View mine = mineTab(tab);
        RecyclerView menu = mine.findViewById(R.id.recycler_view);
        // 意见反馈 is below the edge, so the list is scrolled and its row awaited before it is tapped.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        Host.waitFor(() -> Host.texts(menu).contains("意见反馈"));
        tap(mine, "意见反馈");
        Activity feedback = Host.next(tab);
        feedback.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入问题和意见！", Host.toast());

        // The device's photos, which the picker lists.
        List<String> photos = new ArrayList<>();
        // The photos go into the media store, and a Base64 copy of each is kept to match the
        // uploads later; this relies on jpeg giving the same bytes for the same colour.
        for (int rgb : new int[]{0xff0000, 0x00ff00, 0x0000ff}) {
            savePhoto(Integer.toHexString(rgb), jpeg(rgb));
            photos.add(Base64.getEncoder().encodeToString(jpeg(rgb)));
        }
        // The picker lists the device's photos only with this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        ((EditText) feedback.findViewById(R.id.et_content)).setText("账单页打不开");
        ((EditText) feedback.findViewById(R.id.et_email)).setText("me@example.com");
        RecyclerView chosen = feedback.findViewById(R.id.recycleview);
        // Child 0 is the tile that opens the picker; with three photos chosen there are four
        // children.
        chosen.getChildAt(0).performClick();
        Activity picker = Host.next(feedback);
        GridView grid = first(picker.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < photos.size(); i++) {
            // The item view is null; the position and the id are both the index of the photo.
            grid.performItemClick(null, i, i);
        }
        // The confirm button's label counts the chosen photos out of nine.
        tap(picker.getWindow().getDecorView(), "确定(3/9)");
        returnResult(picker, feedback);
        Host.waitFor(() -> chosen.getChildCount() == 4);

        feedback.findViewById(R.id.btn_ok).performClick();
        Host.waitFor(feedback::isFinishing);
        assertEquals("提交成功", Host.toast());
        // Feedback is filtered by phone, since the server may hold other users' feedback.
        List<Data.Feedback> sent = Host.server().feedback().stream().filter(f -> f.phone.equals(phone)).collect(Collectors.toList());
        assertEquals(1, sent.size());
        assertEquals("账单页打不开", sent.get(0).content);
        assertEquals("me@example.com", sent.get(0).contact);
        assertEquals(3, sent.get(0).images.size());
        for (String url : sent.get(0).images) {
            // Each match is removed, so a photo sent twice or not at all makes a check fail.
            assertTrue(photos.remove(Base64.getEncoder().encodeToString(fetch(url))));
        }
    }

    @Test
    public void faqShowsEachCategoryWithItsOwnQuestions() {
        MainActivity tab = start();
        tap(mineTab(tab), "常见问题");
        Activity faq = Host.next(tab);
        View list = faq.findViewById(R.id.expandable_list);
        // At first only the three category titles show.
        Host.waitFor(() -> Host.texts(list).equals("账号与登录\n账单与还款\n提醒与消息\n"));
        String[] firsts = new String[2];
        // The first question titles of categories 1 and 2 are read from the API.
        for (int i = 0; i < 2; i++) {
            JsonObject category = new JsonObject();
            category.addProperty("category_id", i + 1);
            firsts[i] = Host.api("Index/getFaq", category).getAsJsonObject("data").getAsJsonArray("faq")
                    .get(0).getAsJsonObject().get("title").getAsString();
        }
        tap(list, "账单与还款");
        Host.waitFor(() -> Host.texts(list).contains(firsts[1]));
        assertFalse(Host.texts(list).contains(firsts[0]));
        tap(list, "账号与登录");
        Host.waitFor(() -> Host.texts(list).contains(firsts[0]));
        assertFalse(Host.texts(list).contains(firsts[1]));
        assertTrue(Host.texts(list).startsWith("账号与登录\n" + firsts[0] + "\n"));
    }

    @Test
    public void aboutUsShowsTheServersPage() throws IOException {
        MainActivity tab = start();
        tap(mineTab(tab), "关于我们");
        Activity about = Host.next(tab);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(Host.server().baseUrl() + "/app/about", url);
        assertTrue(new String(fetch(url), "UTF-8").contains("版本 1.0.0"));
    }

    @Test
    public void serverMenuEntryOpensItsPage() throws IOException {
        MainActivity tab = start();
        tap(mineTab(tab), "还款日历");
        Activity page = Host.next(tab);
        assertEquals("还款日历", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(Host.server().baseUrl() + "/app/calendar?token=" + Host.server().user(phone).token, url);
        assertTrue(new String(fetch(url), "UTF-8").contains("本月待还"));
    }

    // ----------------------------------------------------------------------------------------

    /** A user of this test's own, logged in on this device earlier, who starts the app. */
    private MainActivity start() {
        // Each call registers a new user, so `phone` changes.
        phone = Host.registerUser(PASSWORD);
        Host.login(phone, PASSWORD);
        return (MainActivity) launch();
    }

    /** The launcher starts the app (as Host.launch does), keeping its controller to come back to it. */
    private Activity launch() {
        Host.server();
        // The launcher intent is used, so the start is the one the user makes.
        main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // The condition already holds; it is used here and below for the work Host.waitFor does
        // before it checks.
        Host.waitFor(() -> true);
        return main.get();
    }

    /** The screen on top closed: the main screen is in front again. */
    private static void backTo(ActivityController<MainActivity> main) {
        // Pause and then resume, as when the screen on top closes; the checks that follow depend
        // on that resume.
        main.pause().resume();
        Host.waitFor(() -> true);
    }

    /** Taps the "我的" tab; the tab's view. */
    private static View mineTab(MainActivity tab) {
        tap(tab.getWindow().getDecorView(), "我的");
        // The Mine fragment is found among the fragments; the wait until 关于我们 is listed means the
        // menu rows are bound.
        for (Fragment fragment : tab.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                View view = fragment.getView();
                Host.waitFor(() -> Host.texts(view.findViewById(R.id.recycler_view)).contains("关于我们"));
                return view;
            }
        }
        // Reached only when no fragment is a MineFragment.
        throw new AssertionError("no Mine tab");
    }

    /** A request as another client of this user sends it, with the user's token. */
    private JsonObject request() {
        JsonObject body = new JsonObject();
        // The token the server now holds for the user, as another logged-in client would send it.
        body.addProperty("token", Host.server().user(phone).token);
        return body;
    }

    private static <T> T first(View view, Class<T> type) {
        // Depth first, parent before children; the first match is returned, or null when there is
        // none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition also ends the search at views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Turns the wheel that is showing to that entry and confirms. */
    private void pick(int index) {
        // The latest popup is taken as the wheel now showing; the entry is the NumberPicker's
        // value.
        PopupWindow wheel = shadowOf(app).getLatestPopupWindow();
        assertTrue(wheel.isShowing());
        ((NumberPicker) wheel.getContentView().findViewById(R.id.np_options)).setValue(index);
        wheel.getContentView().findViewById(R.id.tv_options_confirm).performClick();
        Host.waitFor(() -> true);
    }

    /** Android hands the result of a closed screen to the one that started it. */
    private static void returnResult(Activity from, Activity to) {
        // The result code and data are the ones the closed screen set, delivered with the intent
        // that started it.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Host.waitFor(() -> true);
    }

    /** The crop app, asked to crop that picture, writes the cropped one where it was told to. */
    private void crop(Activity activity, Uri source, byte[] cropped) throws IOException {
        // The crop must be asked for on the very picture that was chosen.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(source, crop.getData());
        // The cropped bytes go to the output URI the app gave.
        write(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), cropped);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** A photo saved in the device's media store, as a camera app saves it. */
    private Uri savePhoto(String name, byte[] bytes) throws IOException {
        ContentValues media = new ContentValues();
        media.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
        // Inserting the row gives the URI the bytes are then written to.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        write(uri, bytes);
        return uri;
    }

    private void write(Uri uri, byte[] bytes) throws IOException {
        // The stream is closed even when the write fails.
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            out.write(bytes);
        }
    }

    /** A user's pull down on the list, as a finger makes it. */
    private static void pull(SwipeRefreshLayout layout) {
        // One finger goes down at y 10 and moves in 30-pixel steps to 900; each move's time is
        // that many milliseconds after the down.
        long down = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 900, MotionEvent.ACTION_UP, x, 900, 0));
        // One second of idling lets the spinner's animation run and the refresh start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A small JPEG of one colour. */
    private static byte[] jpeg(int rgb) throws IOException {
        // A 48 by 48 image filled with one colour.
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoded as JPEG in memory.
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}

package com.jallarel.recordloan.activity.login;

import static com.jallarel.recordloan.Host.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jallarel.recordloan.Host;
import com.jallarel.recordloan.R;
import com.jallarel.recordloan.activity.MainActivity;
import com.jallarel.recordloan.activity.message.MessageListActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.server.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The account jobs of issue 9 (J1-J8), run as a user runs them, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** J1: register from the "Mine" header's SMS login screen; MainActivity shows the new account. */
    @Test
    public void registerWithCaptchaSmsCodeAndPassword() {
        ActivityController<MainActivity> main = launch();
        tap(main.get(), "我的");
        Activity registe = follow(follow(main.get(), R.id.infoLl), R.id.tv_goto_registe);
        String phone = Host.newPhone();
        type(registe, R.id.et_phone, phone);
        click(registe, R.id.cdt_countdown);
        passCaptcha(registe);
        assertEquals("验证码已发送", Host.toast());
        type(registe, R.id.et_sms_code, Host.server().lastSmsCode(phone));
        type(registe, R.id.et_pwd, "secret1");
        click(registe, R.id.checkbox);
        click(registe, R.id.btn_login);
        Host.waitFor(registe::isFinishing);

        assertEquals("注册成功", Host.toast());
        Data.User user = Host.server().user(phone);
        assertEquals("secret1", user.password);
        assertEquals(user.token, HawkSave.getInstance().getToken());
        assertEquals(user.avatar, HawkSave.getInstance().getAvatar());
        assertEquals(user.nickname, HawkSave.getInstance().getUserInfo().nickname);
        waitToSee(arrive(main, registe), user.nickname + "\n" + phone);
    }

    /** J2: the bill tab sends a logged-out user to the password login; it closes all and opens MainActivity. */
    @Test
    public void logInWithPasswordFromTheBillTab() {
        String phone = Host.registerUser("secret1");
        Activity main = Host.launch();
        Activity login = follow(main, R.id.tv_import);
        assertTrue(login instanceof LoginForPwdActivity);
        logIn(login, phone, "secret1");

        assertEquals("登录成功", Host.toast());
        assertEquals(Host.server().user(phone).token, HawkSave.getInstance().getToken());
        assertEquals(phone, HawkSave.getInstance().getUserInfo().phone);
        assertTrue(main.isFinishing());
        Activity fresh = Host.next(login);
        assertTrue(fresh instanceof MainActivity);
        waitToSee(fresh, phone);
    }

    /** J3: the "Mine" header sends a logged-out user to the SMS code login (LoginPresenter). */
    @Test
    public void logInWithSmsCodeFromTheMineHeader() {
        String phone = Host.registerUser("secret1");
        ActivityController<MainActivity> main = launch();
        tap(main.get(), "我的");
        Activity login = follow(main.get(), R.id.infoLl);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_phone, phone);
        click(login, R.id.cdt_countdown);
        passCaptcha(login);
        type(login, R.id.et_sms_code, Host.server().lastSmsCode(phone));
        click(login, R.id.checkbox);
        click(login, R.id.btn_login);
        Host.waitFor(login::isFinishing);

        assertEquals("登录成功", Host.toast());
        assertEquals(Host.server().user(phone).token, HawkSave.getInstance().getToken());
        waitToSee(arrive(main, login), phone);
    }

    /** J4: "忘记密码" on the password login; the new password then logs in. */
    @Test
    public void recoverAForgottenPassword() {
        String phone = Host.registerUser("secret1");
        Activity login = follow(Host.launch(), R.id.tv_import);
        Activity find = follow(login, R.id.tv_find_pwd);
        type(find, R.id.et_phone, phone);
        click(find, R.id.cdt_countdown);
        passCaptcha(find);
        type(find, R.id.et_sms_code, Host.server().lastSmsCode(phone));
        type(find, R.id.et_pwd, "newpass2");
        click(find, R.id.btn_login);
        Host.waitFor(find::isFinishing);

        assertEquals("密码重置成功，请登录", Host.toast());
        assertEquals("newpass2", Host.server().user(phone).password);
        Activity again = Host.next(find);
        assertTrue(again instanceof LoginForPwdActivity);
        logIn(again, phone, "newpass2");
        assertEquals(Host.server().user(phone).token, HawkSave.getInstance().getToken());
    }

    /** J5: "修改密码" in "Mine" ends the session and opens the password login; the old password fails there. */
    @Test
    public void changingThePasswordEndsTheSession() {
        String phone = Host.registerUser("secret1");
        Host.login(phone, "secret1");
        Activity main = Host.launch();
        Activity modify = openMenu(main, "修改密码");
        type(modify, R.id.et_old_pwd, "secret1");
        type(modify, R.id.et_new_pwd, "secret2");
        click(modify, R.id.btn_login);
        Host.waitFor(modify::isFinishing);

        assertEquals("密码修改成功，请重新登录", Host.toast());
        assertEquals("secret2", Host.server().user(phone).password);
        assertNull(Host.server().user(phone).token);
        assertEquals("", HawkSave.getInstance().getToken());
        assertTrue(main.isFinishing());
        Activity login = Host.next(modify);
        assertTrue(login instanceof LoginForPwdActivity);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.checkbox);
        click(login, R.id.btn_login);
        Host.waitFor(() -> "密码错误".equals(Host.toast()));
        assertFalse(login.isFinishing());
    }

    /** J6: "退出登录" in "Mine", confirmed: the token is gone and a fresh MainActivity is logged out. */
    @Test
    public void logOutFromMine() {
        String phone = Host.registerUser("secret1");
        Host.login(phone, "secret1");
        Activity main = Host.launch();
        tapMenu(main, "退出登录");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(confirm.getWindow().getDecorView()).contains("确定退出吗？"));
        Host.tap(confirm.getWindow().getDecorView(), "确定");
        Host.waitFor(main::isFinishing);

        assertEquals("", HawkSave.getInstance().getToken());
        assertNull(Host.server().user(phone).token);
        Activity fresh = Host.next(main);
        assertTrue(fresh instanceof MainActivity);
        String seen = Host.texts(fresh.getWindow().getDecorView());
        assertTrue(seen.contains("登录/注册"));
        assertFalse(seen.contains(phone));
        assertFalse(seen.contains("退出登录"));
    }

    /** J7: a -1 reply clears the token and opens the password login, the first time and again later. */
    @Test
    public void anExpiredSessionOpensThePasswordLoginEachTime() {
        String phone = Host.registerUser("secret1");
        Host.login(phone, "secret1");
        changePasswordElsewhere(phone, "secret1", "secret2");
        Activity main = Host.launch();
        Host.waitFor(() -> "".equals(HawkSave.getInstance().getToken()));
        Activity login = Host.next(main);
        assertTrue(login instanceof LoginForPwdActivity);
        logIn(login, phone, "secret2");

        Activity fresh = Host.next(login);
        waitToSee(fresh, phone);
        changePasswordElsewhere(phone, "secret2", "secret3");
        Activity messages = follow(fresh, R.id.iv_message);
        assertTrue(messages instanceof MessageListActivity);
        Host.waitFor(() -> "".equals(HawkSave.getInstance().getToken()));
        assertTrue(Host.next(messages) instanceof LoginForPwdActivity);
    }

    /** J8: the agreement link on the password login opens the agreement page the server serves. */
    @Test
    public void readTheRegistrationAgreement() throws IOException {
        Activity login = follow(Host.launch(), R.id.tv_import);
        Activity page = follow(login, R.id.tv_reg_protocol);
        assertTrue(Host.texts(page.getWindow().getDecorView()).contains("注册协议"));
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(Host.server().baseUrl() + "/app/agreement?token=", url);
        // What the WebView shows: Robolectric's WebView loads no page, so the host fetches it.
        assertTrue(Host.http(url, null).contains("用户注册协议"));
    }

    /** A mistake on each screen family is told by a toast and nothing goes further. */
    @Test
    public void mistakesAreToldOnEachScreen() {
        Activity login = follow(Host.launch(), R.id.tv_import);
        type(login, R.id.et_phone, Host.newPhone());
        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.btn_login);
        assertEquals("请同意用户注册协议", Host.toast());
        assertFalse(login.isFinishing());

        Activity registe = follow(login, R.id.tv_goto_registe);
        type(registe, R.id.et_phone, "12345678901");
        click(registe, R.id.cdt_countdown);
        assertEquals("请输入正确的手机号", Host.toast());
        assertNull(((AppCompatActivity) registe).getSupportFragmentManager().findFragmentByTag("captcha"));

        Activity find = follow(login, R.id.tv_find_pwd);
        type(find, R.id.et_phone, Host.newPhone());
        type(find, R.id.et_sms_code, "123456");
        type(find, R.id.et_pwd, "12345");
        click(find, R.id.btn_login);
        assertEquals("请输入6-20位的密码", Host.toast());
        assertFalse(find.isFinishing());

        String phone = Host.registerUser("secret1");
        Host.login(phone, "secret1");
        Activity modify = openMenu(Host.launch(), "修改密码");
        type(modify, R.id.et_old_pwd, "secret");
        type(modify, R.id.et_new_pwd, "new");
        click(modify, R.id.btn_login);
        assertEquals("请输入6-20位的新密码", Host.toast());
        assertEquals("secret1", Host.server().user(phone).password);
    }

    // ---------------------------------------------------------------------------------------

    /** Host.launch(), keeping the controller: a screen that starts the singleTask MainActivity reaches this one. */
    private static ActivityController<MainActivity> launch() {
        Host.server();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The MainActivity that the screen started goes to the running one as a new intent, as Android does. */
    private static Activity arrive(ActivityController<MainActivity> main, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        main.newIntent(intent);
        // Robolectric leaves a recreated activity out of the window; Android shows it.
        return main.visible().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs (ButterKnife takes a second tap only after that). */
    private static void click(Activity screen, int id) {
        Host.click(screen.findViewById(id));
    }

    private static Activity follow(Activity screen, int id) {
        click(screen, id);
        return Host.next(screen);
    }

    private static void tap(Activity screen, String text) {
        Host.tap(screen.getWindow().getDecorView(), text);
    }

    private static void waitToSee(Activity screen, String text) {
        Host.waitFor(() -> Host.texts(screen.getWindow().getDecorView()).contains(text));
    }

    /** Taps a row of the "Mine" menu, which shows once the user's info has come. */
    private static void tapMenu(Activity main, String row) {
        tap(main, "我的");
        waitToSee(main, "个人信息");
        // The last rows are below the screen's edge: the user swipes the list up.
        View list = find(main.getWindow().getDecorView(), "个人信息");
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        list.scrollBy(0, list.getHeight());
        tap(main, row);
    }

    private static Activity openMenu(Activity main, String row) {
        tapMenu(main, row);
        return Host.next(main);
    }

    /** Reads the code off the captcha image (the user's part), enters it and waits for the SMS. */
    private static void passCaptcha(Activity screen) {
        FragmentManager fragments = ((AppCompatActivity) screen).getSupportFragmentManager();
        Host.waitFor(() -> fragments.findFragmentByTag("captcha") != null);
        DialogFragment dialog = (DialogFragment) fragments.findFragmentByTag("captcha");
        String code = Host.server().captchaCode(dialog.requireArguments().getString("uuid"));
        ((TextView) dialog.requireDialog().findViewById(R.id.cet_captcha)).setText(code);
        dialog.requireDialog().findViewById(R.id.btn_ok).performClick();
        Host.waitFor(() -> fragments.findFragmentByTag("captcha") == null);
    }

    private static void logIn(Activity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.checkbox);
        click(login, R.id.btn_login);
        Host.waitFor(login::isFinishing);
    }

    /** The user changes the password on another device: every session of the account ends. */
    private static void changePasswordElsewhere(String phone, String old, String now) {
        JsonObject login = new JsonObject();
        login.addProperty("phone", phone);
        login.addProperty("password", old);
        login.addProperty("uuid", "other-device-" + phone);
        JsonObject change = new JsonObject();
        change.addProperty("token", Host.api("Index/login", login).getAsJsonObject("data").get("token").getAsString());
        change.addProperty("password", old);
        change.addProperty("newPassword", now);
        assertEquals(1, Host.api("User/repassword", change).get("code").getAsInt());
    }
}

package com.jallarel.recordloan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jallarel.recordloan.activity.login.LoginForPwdActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.http.ApiModule;
import com.jallarel.recordloan.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The host's part of a run: the backend replacement the app is pointed at, the launch of the app
 * as Android starts it, and waiting while requests go to the server and answers come back.
 */
public final class Host {
    private static BackendServer server;
    private static int phones;

    private Host() {
    }

    /** The backend replacement, started once; recordloan.server points the app at it. */
    public static synchronized BackendServer server() {
        // Android's own VM name: Retrofit hands its callbacks to the main thread only on it.
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            server = BackendServer.start(0);
        }
        // Set on each call: a test class run in another sandbox has its own server.
        System.setProperty("recordloan.server", server.baseUrl());
        return server;
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    public static Activity launch() {
        server();
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that the given one started last, as Android would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
        }
        return start(intent);
    }

    /** Creates, starts, resumes and shows the activity the intent names. */
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the step while the server answers every API request with that HTTP status and an error
     * page (200: a page where the app expects its JSON envelope), then serves again.
     */
    public static void whileServerAnswers(int status, Runnable step) {
        server().answerApiWith(status);
        try {
            step.run();
        } finally {
            server().answerApiWith(0);
        }
    }

    /**
     * Pulls the list (as the given finger does) while the server fails, first with an HTTP error
     * and then with a page the app can't read: each time the spinner stops, the second time with a
     * word why.
     */
    public static void refreshEndsWhileServerFails(SwipeRefreshLayout layout, Consumer<SwipeRefreshLayout> pull) {
        for (int status : new int[]{500, 200}) {
            whileServerAnswers(status, () -> {
                pull.accept(layout);
                waitForAnswers();
            });
            if (layout.isRefreshing()) {
                throw new AssertionError("still refreshing after HTTP " + status);
            }
        }
        if (toast() == null || !toast().contains("JSON")) {
            throw new AssertionError("told: " + toast());
        }
    }

    /** Waits, while the app's main looper stands still, until the server holds what is asked. */
    public static void waitOnServer(BooleanSupplier condition) {
        poll(condition);
    }

    /** The text of the toast shown last, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A phone number no other test has used. */
    public static synchronized String newPhone() {
        return String.format("1390000%04d", ++phones);
    }

    /** A request to the server as any client would send it (JSON body); the reply's envelope. */
    public static JsonObject api(String path, JsonObject body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server().baseUrl() + "/api.php/api/" + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** An account that exists on the server already, made as a user of another device would. */
    public static String registerUser(String password) {
        String phone = newPhone();
        JsonObject body = new JsonObject();
        body.addProperty("uuid", "other-device-" + phone);
        api("index/getCaptcha", body);
        body.addProperty("phone", phone);
        body.addProperty("img_code", server().captchaCode("other-device-" + phone));
        api("index/getSmsCode", body);
        body.addProperty("sms_code", server().lastSmsCode(phone));
        body.addProperty("password", password);
        JsonObject reply = api("index/reg", body);
        if (reply.get("code").getAsInt() != 1) {
            throw new AssertionError(reply);
        }
        return phone;
    }

    /**
     * A hand-made bill of n monthly periods of 500, the first due in 5 days, as OtherBillFragment
     * sends it, added from another device of the user with that token.
     */
    public static void addBill(String token, String title, int n) {
        JsonObject bill = new JsonObject();
        bill.addProperty("token", token);
        bill.addProperty("type", 4);
        bill.addProperty("category_id", 4);
        bill.addProperty("bill_title", title);
        bill.addProperty("each_balance", "500");
        bill.addProperty("payment_due_date", LocalDate.now().plusDays(5).toString());
        bill.addProperty("bill_num", n);
        bill.addProperty("bill_period", 1);
        bill.addProperty("code", "CUSTOM");
        JsonObject reply = api("UserBills/billAdd", bill);
        if (reply.get("code").getAsInt() != 1) {
            throw new AssertionError(reply);
        }
    }

    /** Logs in through the app's password login screen and waits for the session. */
    public static void login(String phone, String password) {
        Activity login = Robolectric.buildActivity(LoginForPwdActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing());
        if (HawkSave.getInstance().getToken() == null || HawkSave.getInstance().getToken().isEmpty()) {
            throw new AssertionError("not logged in: " + toast());
        }
    }

    /** Runs the main looper until the condition holds, while the server answers. */
    public static void waitFor(BooleanSupplier condition) {
        poll(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }

    /** Asks the condition every 20 ms until it holds, for at most 10 seconds. */
    private static void poll(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until no request of the app is on its way and each answer was handled. */
    public static void waitForAnswers() {
        try {
            Field retrofit = ApiModule.class.getDeclaredField("mRetrofit");
            retrofit.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(ApiModule.getInstance())).callFactory()).dispatcher();
            waitFor(() -> calls.runningCallsCount() == 0);
            waitFor(() -> true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a user sees under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown view under root whose text is exactly that, or null. */
    public static View find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The view a finger on the shown text under root reaches: the nearest one around the text that
     * takes clicks, or the item of a list (AdapterView) that holds it.
     */
    public static View target(View root, String text) {
        View view = find(root, text);
        while (view != null && !(view.getParent() instanceof AdapterView)
                && !view.hasOnClickListeners() && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap for \"" + text + "\" in:\n" + texts(root));
        }
        return view;
    }

    /** Taps the shown text under root (see target), and runs the frame after it, as click does. */
    public static void tap(View root, String text) {
        View view = target(root, text);
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            waitFor(() -> true);
        } else {
            click(view);
        }
    }

    /** A click, and the frame after it (ButterKnife takes clicks again only once that has run). */
    public static void click(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    /** A finger's touch on the view, down and up, and the frame after it (a first touch may only focus). */
    public static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> true);
    }

    /** The page at that URL as the WebView fetches it, or with a form the page a browser's POST of it gets. */
    public static String http(String url, Map<String, String> form) throws IOException {
        return new String(send(url, form), StandardCharsets.UTF_8);
    }

    /** What the server serves at that URL (a page, a picture). */
    public static byte[] fetch(String url) throws IOException {
        return send(url, null);
    }

    private static byte[] send(String url, Map<String, String> form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        if (http.getResponseCode() != 200) {
            throw new AssertionError(url + ": HTTP " + http.getResponseCode());
        }
        try (InputStream in = http.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

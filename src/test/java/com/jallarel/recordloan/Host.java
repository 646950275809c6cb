package com.jallarel.recordloan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jallarel.recordloan.activity.login.LoginForPwdActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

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
            System.setProperty("recordloan.server", server.baseUrl());
        }
        return server;
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    public static Activity launch() {
        server();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends Activity> launcher =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(launcher, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given one started last, as Android would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
        }
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

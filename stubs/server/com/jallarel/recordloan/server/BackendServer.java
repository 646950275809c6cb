/*
 * Stand-in for the app's backend, which can't be had: a small working replacement on the JDK's
 * com.sun.net.httpserver with Gson, bound to 127.0.0.1, keeping its state in memory. It answers
 * every endpoint of the app's http/ApiService under /api.php/api/... (Api.java) and serves the
 * pages and images the app opens (Pages.java). The app is pointed at baseUrl().
 *
 * Every /api.php/... request gets HTTP 200 with a JSON envelope {code, msg, data}, unless answerApiWith
 * set another answer, as a server in trouble gives: that HTTP status with an error page. There is no SMS
 * gateway: an SMS code is printed to System.out and can be read with lastSmsCode(phone), as the
 * drawn captcha's code can with captchaCode(uuid). The other accessors hand out copies of what
 * the server holds.
 */
package com.jallarel.recordloan.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final String baseUrl;
    private final Api api;
    private final Pages pages;
    private volatile int apiStatus;

    private BackendServer(HttpServer server, ExecutorService pool) {
        this.server = server;
        this.pool = pool;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        this.api = new Api(baseUrl);
        this.pages = new Pages(api);
    }

    /** Starts a server on 127.0.0.1 at that port (0 = any free port). */
    public static BackendServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "recordloan-server");
                t.setDaemon(true);
                return t;
            });
            BackendServer s = new BackendServer(http, pool);
            http.createContext("/", s::handle);
            http.setExecutor(pool);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /**
     * From now on every API request is answered with that HTTP status and an HTML error page instead
     * of its envelope (a 200 page is a reply the app can't read); 0 answers them again.
     */
    public void answerApiWith(int status) {
        apiStatus = status;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ----------------------------------------------------------------------------------------
    // What the server holds (copies)

    /** The last SMS code sent to that phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (api) {
            return api.lastSms.get(phone);
        }
    }

    /** The code of the captcha last drawn for that uuid and not yet used, or null. */
    public String captchaCode(String uuid) {
        synchronized (api) {
            return api.captchas.get(uuid);
        }
    }

    /** The user with that phone (password as stored, profile, token, reminder settings), or null. */
    public Data.User user(String phone) {
        synchronized (api) {
            return copy(api.users.get(phone), Data.User.class);
        }
    }

    /** That user's bills with their periods, statuses computed against today. */
    public List<Data.Bill> bills(String phone) {
        synchronized (api) {
            List<Data.Bill> out = new ArrayList<>();
            Data.User u = api.users.get(phone);
            if (u != null) {
                for (Data.Bill b : api.billsOf(u)) {
                    Ledger.ensure(b, LocalDate.now(), api.periodIds);
                    Ledger.statuses(b, LocalDate.now());
                    out.add(copy(b, Data.Bill.class));
                }
            }
            return out;
        }
    }

    /** All feedback received, oldest first. */
    public List<Data.Feedback> feedback() {
        synchronized (api) {
            List<Data.Feedback> out = new ArrayList<>();
            for (Data.Feedback f : api.feedback) {
                out.add(copy(f, Data.Feedback.class));
            }
            return out;
        }
    }

    /** That user's messages, oldest first. */
    public List<Data.Message> messages(String phone) {
        synchronized (api) {
            List<Data.Message> out = new ArrayList<>();
            for (Data.Message m : api.messages) {
                if (m.phone.equals(phone)) {
                    out.add(copy(m, Data.Message.class));
                }
            }
            return out;
        }
    }

    private static <T> T copy(T value, Class<T> type) {
        return value == null ? null : GSON.fromJson(GSON.toJson(value), type);
    }

    // ----------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getRawPath();
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            boolean form = contentType.contains("application/x-www-form-urlencoded");
            String text = new String(body, StandardCharsets.UTF_8);
            if (path.startsWith("/api.php/") && apiStatus != 0) {
                send(ex, apiStatus, "text/html; charset=utf-8", ("<h3>" + apiStatus + "</h3>").getBytes(StandardCharsets.UTF_8), true);
                return;
            }
            if (path.startsWith("/api.php/")) {
                JsonObject req = new JsonObject();
                if (form) {
                    for (Map.Entry<String, String> e : formFields(text).entrySet()) {
                        req.addProperty(e.getKey(), e.getValue());
                    }
                } else {
                    try {
                        JsonElement parsed = JsonParser.parseString(text);
                        if (parsed.isJsonObject()) {
                            req = parsed.getAsJsonObject();
                        }
                    } catch (RuntimeException ignored) {
                        // not JSON: answered as a request without fields
                    }
                }
                Object reply;
                try {
                    reply = api.call(path.startsWith("/api.php/api/") ? path.substring("/api.php/api/".length()) : "", req);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = Api.fail("服务器繁忙，请稍后再试");
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), true);
                return;
            }
            Map<String, String> params = formFields(ex.getRequestURI().getRawQuery());
            if (form) {
                params.putAll(formFields(text));
            }
            Pages.Reply r;
            try {
                r = pages.serve(ex.getRequestMethod(), path, params);
            } catch (RuntimeException e) {
                e.printStackTrace();
                r = new Pages.Reply(500, "text/html; charset=utf-8", "<h3>500</h3>".getBytes(StandardCharsets.UTF_8), true);
            }
            if (r == null) {
                send(ex, 404, "text/html; charset=utf-8", "<h3>404 Not Found</h3>".getBytes(StandardCharsets.UTF_8), true);
            } else {
                send(ex, r.status, r.type, r.body, r.noStore);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, boolean noStore) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (noStore) {
            ex.getResponseHeaders().set("Cache-Control", "no-store");
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** a=1&b=%E4%BD%A0 as a map (UTF-8); a null or empty text gives an empty map. */
    private static Map<String, String> formFields(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                // a malformed pair is left out
            }
        }
        return map;
    }
}

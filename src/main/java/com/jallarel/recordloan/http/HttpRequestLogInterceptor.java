/*
 * Logs each HTTP exchange and watches replies for a not-logged-in code. intercept sends the
 * request first, then writes a request block and a response block through the HttpLogger that
 * ApiModule supplies, and finally parses the reply as an HttpRespond envelope. Response bodies are
 * buffered in full and read only through clones, so the Response handed back to Retrofit still
 * holds its whole body for conversion. A code of -1 clears the stored token, removes the push tag
 * and opens LoginForPwdActivity on the main thread, guarded by that activity's static shown flag.
 */
package com.jallarel.recordloan.http;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jallarel.recordloan.MyApplication;
import com.jallarel.recordloan.activity.login.LoginForPwdActivity;
import com.jallarel.recordloan.db.HawkSave;
import com.jallarel.recordloan.module.HttpRespond;
import com.jallarel.recordloan.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.PushAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestLogInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int JSON_INDENT = 2;
    private static final String TAG = "HttpRequestLogIntercept";

    /**
     * This is where each finished block is written; ApiModule passes LogUtil::d.
     */
    private HttpLogger httpLogger;

    HttpRequestLogInterceptor(HttpLogger httpLogger) {
        this.httpLogger = httpLogger;
    }


    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Charset charset = UTF8;
        // The request is logged only after proceed returns. If the call fails with an IOException,
        // nothing is logged, and on success each request block is written just before its own
        // response block.
        Response response = chain.proceed(chain.request());
        //请求
        showRequest(chain, charset);
        //响应
        String json = showResponse(charset, response);

        // showResponse supplies the decoded body text, and loginCheck decodes it again itself
        // unless the body is encoded.
        loginCheck(charset, response, json);

        return response;
    }


    private void showRequest(Chain chain, Charset charset) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        Connection connection = chain.connection();
        // ApiModule adds this interceptor with addInterceptor, and for such application
        // interceptors OkHttp gives a null connection, so this string is empty there.
        String requestStartMessage = connection != null ? " " + connection.protocol() : "";
        StringBuilder builder = new StringBuilder();
        builder.append("********************Request********************\n");
        builder.append(request.method());
        builder.append("\n");
        builder.append(request.url());
        builder.append("\n");
        builder.append(requestStartMessage);
        builder.append("\n");
        if (hasRequestBody) {
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // This changes only the local copy. For example, a body typed with charset=utf-16
                // is decoded as UTF-16 here, while showResponse and loginCheck still receive UTF-8
                // from intercept.
                charset = contentType.charset(charset);
            }
            builder.append("(");
            builder.append(requestBody.contentLength());
            builder.append("-byte body)");
            builder.append("\n");
            if (requestBody.contentType() != null) {
                builder.append("Content-Type: ");
                builder.append(requestBody.contentType());
                builder.append("\n");
            }
            // A length of -1 means the size is unknown, and in that case the Content-Length line
            // is left out.
            if (requestBody.contentLength() != -1L) {
                builder.append("Content-Length: ");
                builder.append(requestBody.contentLength());
                builder.append("\n");
            }
        }
        final Headers headers = request.headers();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            String name = headers.name(i);
            builder.append("headers.value:\n");
            // Skip headers from the request body as they are explicitly logged above.
            if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                builder.append(name);
                builder.append(": ");
                builder.append(headers.value(i));
                builder.append("\n");
            }
        }
        if (!hasRequestBody) {
            builder.append("\n--> END \n");

        } else if (ApiModule.bodyEncoded(request.headers())) {
            builder.append("\n--> END ");
            builder.append(" (encoded body omitted)\n");
        } else {
            Buffer buffer = new Buffer();
            // This writes the body a second time, after it was already sent, into a fresh buffer
            // that exists only for logging.
            requestBody.writeTo(buffer);
            boolean isPlaintext;
            builder.append("\n");
            isPlaintext = ApiModule.isPlaintext(buffer);
            if (isPlaintext) {
                if (charset != null) {
                    String paramsStr = buffer.readString(charset);
                    builder.append("-------------request params-------------\n\n");
                    builder.append(paramsStr);
                    builder.append("\n\n<----Split format---->\n\n");
                    // Listing each form field on its own line means "name=a&pwd=b" prints as
                    // "name=a" and "pwd=b"; a JSON body with no ampersand prints as one line.
                    String[] split = paramsStr.split("&");
                    for (String key : split) {
                        builder.append(key);
                        builder.append("\n");
                    }
                }

                builder.append("\n--> END ");
            } else {
                builder.append("\n--> END ");
                builder.append(" (binary ");
                // For a body of unknown size this prints -1.
                builder.append(requestBody.contentLength());
                builder.append("-byte body omitted)");
            }
            builder.append("\n");
        }

        httpLogger.log(builder.toString());
    }


    private String showResponse(Charset charset, Response response) throws IOException {
        StringBuilder sbMessage = new StringBuilder();
        sbMessage.append("********************Response********************\n");

        String json = null;
        long startNs = System.nanoTime();
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            sbMessage.append("responseBody is null\n");
        } else {
            long contentLength = responseBody.contentLength();
            sbMessage.append("<-- \n");
            sbMessage.append(" Response Code: ");
            sbMessage.append(response.code());
            sbMessage.append("\n");
            sbMessage.append("Response message: ");
            sbMessage.append(response.message().isEmpty() ? "" : response.message());
            sbMessage.append("\n");
            sbMessage.append(response.request().url());
            sbMessage.append("\n");

            sbMessage.append("(");
            sbMessage.append(tookMs);
            sbMessage.append("ms");

            // For example, this prints "35-byte", or "unknown-length" when contentLength returns
            // -1 because the server sent no length.
            sbMessage.append(", ").append(contentLength != -1L ? contentLength + "-byte" : "unknown-length").append(" body ");

            sbMessage.append(")\n");

            // hasBody is false for replies that carry no body, such as replies to HEAD requests
            // and 204 or 304 responses.
            if (HttpHeaders.hasBody(response)) {
                if (ApiModule.bodyEncoded(response.headers())) {

                    sbMessage.append("\n");
                    sbMessage.append("<-- END HTTP (encoded body omitted)");
                } else {

                    BufferedSource source = responseBody.source();
                    // This pulls the whole body into the source's buffer without consuming it.
                    // Retrofit's converter reads the same source afterwards, so the body may be
                    // read only through buffer.clone() and never from buffer directly.
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();

                    boolean isPlaintext = ApiModule.isPlaintext(buffer);

                    if (!isPlaintext) {
                        sbMessage.append("\n");
                        sbMessage.append("<-- END HTTP (binary ");
                        sbMessage.append(buffer.size());
                        sbMessage.append("-byte body omitted)");
                    } else {
                        // A declared length of 0 skips decoding, while -1 (unknown) is still read.
                        // When decoding is skipped, json stays null and loginCheck gets null from
                        // here.
                        if (contentLength != 0) {
                            if (charset != null) {
                                json = buffer.clone().readString(charset);
                                showJsonFormatData(json, sbMessage);
                            }
                        }
                        sbMessage.append("\n\n");
                        sbMessage.append("<-- END HTTP (");
                        sbMessage.append(buffer.size());
                        sbMessage.append("-byte body)");
                    }
                }
            } else {
                sbMessage.append("\n<-- END HTTP");
            }
        }
        httpLogger.log(sbMessage.toString());
        return json;
    }

    /**
     * A JSON object or array is re-printed with a two-space indent, so {"code":1} spreads over
     * three lines. Any other text gets an "Invalid Json" note followed by the trimmed raw text,
     * because json keeps its trimmed value when parsing fails or is skipped.
     */
    private void showJsonFormatData(String json, StringBuilder sbMessage) {
        sbMessage.append("\n\n<----Json format---->\n\n");
        if (TextUtils.isEmpty(json)) {
            sbMessage.append("Empty/Null json content");
        } else {
            json = json.trim();
            try {
                if (json.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(json);
                    json = jsonObject.toString(JSON_INDENT);
                } else if (json.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(json);
                    json = jsonArray.toString(JSON_INDENT);
                } else {
                    sbMessage.append("\n");
                    sbMessage.append("Invalid Json");
                }
            } catch (JSONException e) {
                sbMessage.append("\n");
                sbMessage.append("Invalid Json");
            }
        }
        sbMessage.append(json);
    }

    /**
     * For an encoded body, json stays the null that showResponse returned. For a binary body the
     * method returns before parsing. Either way no login check happens.
     */
    private void loginCheck(Charset charset, Response response, String json) throws IOException {
        ResponseBody responseBody = response.body();
        if (responseBody != null && HttpHeaders.hasBody(response)) {
            if (ApiModule.bodyEncoded(response.headers())) {
            } else {
                BufferedSource source = responseBody.source();
                // showResponse already buffered the whole body, so this reads the same bytes and
                // leaves them in place for Retrofit.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();

                boolean isPlaintext = ApiModule.isPlaintext(buffer);
                if (!isPlaintext) {
                    return;
                } else {
                    if (responseBody.contentLength() != 0) {
                        if (charset != null) {
                            json = buffer.clone().readString(charset);
                        }
                    }
                }
            }
        }
        // The raw type reads only envelope fields such as code; the nested payload is not given a
        // type.
        TypeToken<HttpRespond> token = new TypeToken<HttpRespond>() {
        };
        HttpRespond respond = null;
        try {
            // Gson returns null for a null or empty string, so a missing body leaves respond null
            // and skips the check below.
            respond = new Gson().fromJson(json, token.getType());
        } catch (JsonParseException e) {
            // Text that is no JSON object, such as an HTML error page, is no envelope either.
        }
        // code -1: not logged in, show the login page (one at a time)
        if (respond != null && respond.code == -1 && !LoginForPwdActivity.isIsShow()) {
            // Set before switching threads so that -1 replies arriving in the meantime skip this
            // block. LoginForPwdActivity clears it when it goes away.
            LoginForPwdActivity.setShow(true);
            // intercept runs on OkHttp's dispatcher thread for enqueued calls, or on the caller's
            // thread for execute, so observeOn moves the push-tag, token and activity work onto
            // the main thread.
            Observable.just(respond.code).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Integer code) {
                    // This removes the "Login" push tag from this device, and the callback ignores
                    // the result.
                    PushAgent.getInstance(MyApplication.getContext())
                            .getTagManager()
                            .deleteTags((success, result) -> {
                            }, "Login");
                    // Storing an empty token stands for being logged out.
                    HawkSave.getInstance().saveToken("");
                    if (ApiModule.mContext != null) {
                        LoginForPwdActivity.setShow(true);
                        Intent intent = new Intent(ApiModule.mContext, LoginForPwdActivity.class);
                        ApiModule.mContext.startActivity(intent);
                    }
                    // This log line is written even when mContext was null and no activity was
                    // started.
                    LogUtil.i(TAG, "启动新的LoginActivity");
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.e(TAG, "onError :", e);
                }

                @Override
                public void onComplete() {
                    LogUtil.i(TAG, "onComplete Thread.currentThread():" + Thread.currentThread());
                }
            });
        }
    }

}

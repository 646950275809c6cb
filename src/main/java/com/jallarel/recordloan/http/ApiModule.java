/*
 * Builds one shared Retrofit instance and hands out ApiService proxies from it. The first
 * getInstance call runs the constructor, which sets up an OkHttpClient with 4-second connect, read
 * and write timeouts, HTTP/1.1 only, and an HttpRequestLogInterceptor writing through LogUtil.d,
 * then binds Retrofit to ApiFactory.BASE_URL. The interceptor reads the static mContext set by
 * setActivity to start the login screen, and calls bodyEncoded and isPlaintext before it prints a
 * body.
 */
package com.jallarel.recordloan.http;

import android.content.Context;

import com.jallarel.recordloan.util.LogUtil;

import java.io.EOFException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiModule {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TAG = "ApiModule";
    /**
     * HttpRequestLogInterceptor reads this to open LoginForPwdActivity; it stays null until
     * setActivity is called, and while it is null no login page is started.
     */
    static Context mContext;
    private static ApiModule INSTANCE;
    private Retrofit mRetrofit;

    public void setActivity(Context context) {
        mContext = context;
    }

    private ApiModule() {
        init();
    }

    private void init() {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(4, TimeUnit.SECONDS)
                .readTimeout(4, TimeUnit.SECONDS)
                .writeTimeout(4, TimeUnit.SECONDS)
                .addInterceptor(new HttpRequestLogInterceptor(LogUtil::d))
                .protocols(Collections.<Protocol>singletonList(Protocol.HTTP_1_1))
                .build();

        // Retrofit tries converters in the order they were added, so String and primitive types go
        // to the scalars converter and every other declared type goes to Gson.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(ApiFactory.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }


    public static ApiModule getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ApiModule();
        }
        return INSTANCE;
    }

    public ApiService getService() {
        // Each call creates a new proxy, but the Retrofit instance and OkHttpClient behind it are
        // shared.
        return mRetrofit.create(ApiService.class);
    }

    static boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    static boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // Only the first 64 bytes are copied and at most 16 code points are read from them; an
            // empty buffer counts as plaintext, and the copy leaves the original buffer unread.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}

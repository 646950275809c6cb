/*
 * Wraps android.util.Log so that a call is dropped unless the private isDebug flag is true; it
 * starts true and no shown code changes it. Overloads without a tag log under the fixed tag, and
 * the others pass the caller's tag through. The e overloads that take a Throwable pass it on so
 * its stack trace is logged.
 */
package com.jallarel.recordloan.util;

import android.util.Log;

/**
 * Description: Log工具类
 */

public class LogUtil {
    /**
     * 标签
     */
    private static final String TAG = "AHXB";
    /**
     * 是否显示log
     */
    private static boolean isDebug = true;

    /**
     * 私有化构造方法
     */
    private LogUtil() {
        // Throwing here, not just hiding the constructor, also stops an instance being made
        // through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 输入信息
     *
     * @param msg 信息内容
     */
    public static void i(final String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void d(final String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(final String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void v(final String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    public static void i(final String tag, final String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(final String tag, final String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(final String tag, final String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }
    public static void e(final String tag, final String msg, final Throwable tr) {
        if (isDebug) {
            Log.e(tag, msg, tr);
        }
    }
    public static void e(final String msg, final Throwable tr) {
        if (isDebug) {
            Log.e(TAG, msg, tr);
        }
    }

    public static void v(final String tag, final String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }
}

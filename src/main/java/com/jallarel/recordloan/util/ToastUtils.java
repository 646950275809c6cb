/*
 * Shows messages through one shared Toast, so a new message replaces the text of the current one
 * instead of queuing another. The first call creates the Toast and fixes its duration and
 * position. Later calls, from whichever method, only change the text, so a showLong after a
 * showShort keeps the short duration and the bottom position.
 */
package com.jallarel.recordloan.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Description:Toast工具类
 */

public class ToastUtils {
    /**
     * Kept for the life of the process; cancelToast hides it but does not clear it, so later calls
     * reuse the same instance.
     */
    private static Toast mToast;

    /**
     * 私有化构造方法
     */
    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    public static void showShort(Context context, CharSequence message) {
            if (mToast == null) {
                mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                // Sits 220 pixels above the bottom edge; only the first caller's gravity sticks.
                mToast.setGravity(Gravity.BOTTOM, 0, 220);
            } else {
                mToast.setText(message);
            }
            mToast.show();
    }

    /**
     * 显示长Toast信息
     *
     * @param context 上下文
     * @param message 显示信息
     */
    public static void showLong(Context context, CharSequence message) {
            if (mToast == null) {
                mToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                mToast.setText(message);
            }
            mToast.show();
    }

    /**
     * 显示时间自定义Toast信息
     *
     * @param context  上下文
     * @param message  显示信息
     * @param duration 显示时间
     */
    public static void show(Context context, CharSequence message, int duration) {
            if (mToast == null) {
                mToast = Toast.makeText(context, message, duration);
                mToast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                mToast.setText(message);
            }
            mToast.show();
    }

    /**
     * 取消Toast
     */
    public static  void cancelToast(){
        if(mToast != null){
            mToast.cancel();
        }
    }
}

/*
 * Holds string helpers: null-tolerant trimming, number parsing that falls back to a caller's
 * default, and grouping digits in threes with commas.
 */
package com.jallarel.recordloan.util;

import android.text.TextUtils;

/**
 * <b>功能描述：</b>字符串工具类<br>
 */

public class StringUtil {
    /**
     * 空字符串处理
     *
     * @param src 字符串
     * @return 处理结果
     */
    public static String removeNull(Object src) {
        if (src == null) {
            return "";
        }
        else {
            // Non-null values go through toString and are trimmed, so whitespace-only input also
            // becomes an empty string.
            return src.toString().trim();
        }
    }

    /**
     * 转float
     *
     * @param value 需要转换数值
     * @param defaultValue 默认值
     * @return 返回数值
     */
    public static float convertToFloat(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // Any parse failure, such as "abc" or "1,000", returns defaultValue instead of throwing.
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 转double
     *
     * @param value 需要转换数值
     * @param defaultValue 默认值
     * @return 返回数值
     */
    public static double convertToDouble(String value, double defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 转integer
     *
     * @param value 需要转换数值
     * @param defaultValue 默认值
     * @return 返回数值
     */
    public static int convertToInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Text with a decimal point, such as "2.5", or outside int range fails parseInt and
            // returns defaultValue.
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 格式化3位加逗号
     *
     * @param target 目标字符串
     * @param isDecimals 是否有小数点
     * @return 格式字符串
     **/
    public static String addComma(String target, boolean isDecimals) {
        // 将字符串反转
        String str = new StringBuilder(target).reverse().toString();
        // The reversed string is cut into groups of three from the front, that is from the end of
        // the original.
        if (str.equals("0")) {
            return str;
        } else {
            StringBuilder builder = new StringBuilder();
            // For "123456" the reverse "654321" gives "654," then "321,", and at i=2 the empty
            // tail ends the loop; the trailing comma is removed below, and reversing gives
            // 123,456.
            for (int i = 0; i < str.length(); i++) {
                if ((i * 3 + 3) > str.length()) {
                    builder.append(str.substring(i * 3, str.length()));
                    break;
                }
                builder.append(str.substring(i * 3, i * 3 + 3));
                builder.append(",");
            }
            if (builder.toString().endsWith(",")) {
                builder = new StringBuilder(builder.substring(0, builder.length() - 1));
            }

            // 将[789,456,123]反转
            String result = new StringBuilder(builder.toString()).reverse().toString();
            // For "1234.56" the point and two decimals form the first group, giving 1,234,.56, and
            // dropping the last comma yields 1,234.56.
            if(isDecimals){
                return result.substring(0, result.lastIndexOf(",")) + result.substring(result.lastIndexOf(",")+1, result.length());
            }
            return result;
        }
    }

}

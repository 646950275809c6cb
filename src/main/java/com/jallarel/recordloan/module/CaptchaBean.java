/*
 * Holds the captcha image path, read from the JSON key imgPath into captchaUrl, and prints it
 * through toString.
 */
package com.jallarel.recordloan.module;

import com.google.gson.annotations.SerializedName;

public class CaptchaBean {
    @SerializedName("imgPath")
    public String captchaUrl;

    @Override
    public String toString() {
        return "CaptchaBean{" +
                "captchaUrl=\'" + captchaUrl + '\'' +
                '}';
    }
}

package com.jallarel.recordloan.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.jallarel.recordloan.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AppUtility {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isMobilePhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** The lower-case MD5 hex of the text. */
    public static String md5Password(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The file behind the Uri. Content that has no file of this app's (an album image, a shared
     * file) is copied into the cache first. Null when it can't be read.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment() == null ? "" : new File(uri.getLastPathSegment()).getName();
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + (name.contains(".") ? name : name + ".jpg"));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    public static void showToast(String message) {
        ToastUtils.showShort(MyApplication.getContext(), message);
    }

    /** An amount with two decimals, as the server writes them: 300 gives "300.00". */
    public static String doubleToString(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}

/*
 * Both upload methods build the same fields, reading the whole file into memory, and enqueue the
 * request asynchronously, so results arrive only through the Callback; they differ only in the
 * endpoint called.
 */
package com.jallarel.recordloan.util;

import android.util.Base64;

import com.jallarel.recordloan.http.ApiModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Callback;

/**
 * Uploads an image file as form fields: token, ext and the Base64 of the bytes under image.
 */
public class UploadUtils {

    public static void uploadImage(String filePath, String fileExt, String token, Callback<ResponseBody> callback) {
        ApiModule.getInstance().getService().uploadImage(fields(filePath, fileExt, token)).enqueue(callback);
    }

    public static void uploadAvatar(String filePath, String fileExt, String token, Callback<ResponseBody> callback) {
        ApiModule.getInstance().getService().uploadMemberIcon(fields(filePath, fileExt, token)).enqueue(callback);
    }

    private static Map<String, String> fields(String filePath, String fileExt, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", StringUtil.removeNull(token));
        map.put("ext", StringUtil.removeNull(fileExt));
        // NO_WRAP keeps line breaks out of the encoded field value.
        map.put("image", Base64.encodeToString(read(new File(filePath)), Base64.NO_WRAP));
        return map;
    }

    private static byte[] read(File file) {
        // A missing file has length 0, so after the open fails the returned array is empty.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            // A read may return fewer bytes than asked, so reading repeats until the array is full
            // or the stream ends.
            for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) {
                off += n;
            }
        } catch (IOException e) {
            // The error is only logged: bytes not yet read stay zero and the upload still goes
            // ahead.
            LogUtil.e("UploadUtils", "read " + file, e);
        }
        return bytes;
    }
}

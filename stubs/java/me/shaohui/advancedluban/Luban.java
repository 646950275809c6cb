/*
 * Stand-in for AdvancedLuban (me.shaohui.advancedluban), which no registry serves: compresses image
 * files to at most a given size. Off the main thread, each image that is larger is decoded with
 * BitmapFactory and encoded again as JPEG into the app's cache dir, at lower quality and then at
 * smaller scale until it fits; an image that already fits is kept as it is. The listener is answered
 * on the main thread. Only the custom gear (4), which compresses to setMaxSize, is known here.
 */
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int CUSTOM_GEAR = 4;

    private final File cacheDir;
    private List<File> files = new ArrayList<>();
    private int maxSizeKb;

    private Luban(Context context) {
        cacheDir = new File(context.getCacheDir(), "luban");
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(List<File> files) {
        this.files = new ArrayList<>(files);
        return this;
    }

    /** The largest size a compressed file may have, in KB. */
    public Luban setMaxSize(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    public Luban putGear(int gear) {
        if (gear != CUSTOM_GEAR) {
            throw new IllegalArgumentException("unknown gear " + gear + "; only the custom gear 4 is known");
        }
        return this;
    }

    /** Compresses the files on a thread of its own, answering the listener on the main thread. */
    public void launch(final OnMultiCompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final List<File> input = files;
        final int maxBytes = maxSizeKb * 1024;
        main.post(listener::onStart);
        new Thread(() -> {
            try {
                if (maxBytes <= 0) {
                    throw new IllegalStateException("no max size set");
                }
                final List<File> output = new ArrayList<>();
                for (File file : input) {
                    output.add(compress(file, maxBytes));
                }
                main.post(() -> listener.onSuccess(output));
            } catch (final Exception e) {
                main.post(() -> listener.onError(e));
            }
        }, "Luban").start();
    }

    private File compress(File file, int maxBytes) throws IOException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + file.getPath());
        }
        if (file.length() <= maxBytes) {
            return file;
        }
        int longest = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        for (options.inSampleSize = 1; options.inSampleSize <= longest; options.inSampleSize *= 2) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + file.getPath());
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            for (int quality = 90; quality > 0; quality -= 10) {
                jpeg.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
                if (jpeg.size() <= maxBytes) {
                    bitmap.recycle();
                    return write(jpeg);
                }
            }
            bitmap.recycle();
        }
        throw new IOException("cannot compress " + file.getPath() + " to " + maxBytes / 1024 + " KB");
    }

    private File write(ByteArrayOutputStream jpeg) throws IOException {
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("cannot make " + cacheDir);
        }
        File out = File.createTempFile("luban", ".jpg", cacheDir);
        try (OutputStream stream = new FileOutputStream(out)) {
            jpeg.writeTo(stream);
        }
        return out;
    }
}

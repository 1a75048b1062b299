/*
 * One shared instance downloads images on a single background thread, so loads run one at a time
 * in request order. The bytes are read whole; data with a GIF header goes to onGifLoaded along
 * with a file, and anything else is decoded for onBitmapLoaded. Callbacks run on that thread, not
 * the UI thread.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads images off the UI thread: a file URL, or http(s) on a device. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * Every load shares this one worker, so a slow URL delays each load queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(final String url, final ImageLoadCallback callback) {
        executor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                byte[] data = null;
                // URL streams both file: and http(s) sources; a malformed URL throws an
                // IOException, which leaves data null and ends as a null bitmap.
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    data = out.toByteArray();
                } catch (IOException e) {
                    LogUtils.printStackTrace(e);
                }
                if (data != null && data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
                    callback.onGifLoaded(url, data, gifFile(url, data));
                } else {
                    callback.onBitmapLoaded(url, data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length));
                }
            }
        });
    }

    /** A GIF from a file is that file; one from the network is kept in a temporary file. */
    private static File gifFile(String url, byte[] data) {
        // A file: URL reuses that file; any other source is written to a new temp file, and a
        // failed write passes a null file.
        if (url.startsWith("file:")) {
            return new File(Uri.parse(url).getPath());
        }
        try {
            File file = File.createTempFile("ad", ".gif");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            return file;
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
            return null;
        }
    }
}

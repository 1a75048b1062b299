/*
 * Logs a throwable as a warning with its stack trace, under one tag.
 */
package com.vivo.mobilead.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "VivoAd";

    public static void printStackTrace(Throwable e) {
        Log.w(TAG, e.toString(), e);
    }
}

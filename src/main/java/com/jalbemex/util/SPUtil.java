/*
 * Stores and reads boolean flags in a private preferences file named "jalbemex".
 */
package com.jalbemex.util;

import android.content.Context;

/** Keeps the app's flags in its SharedPreferences. */
public class SPUtil {

    private static final String NAME = "jalbemex";

    public static void putValue(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a getValue right
        // after sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}

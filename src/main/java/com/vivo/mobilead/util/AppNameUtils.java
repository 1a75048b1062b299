package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

public class AppNameUtils {

    /** Shows the name the ad is shown under, or the ad's title when it has none. */
    public static void bindAppName(Context context, AdModel adModel, TextView textView, String name, float scale) {
        // The title is used only when name is empty and the model is non-null. Otherwise name is
        // shown as given, even when it is empty.
        textView.setText(TextUtils.isEmpty(name) && adModel != null ? adModel.getTitle() : name);
    }
}

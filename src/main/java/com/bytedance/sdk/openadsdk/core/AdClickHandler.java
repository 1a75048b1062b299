/*
 * Turns a click into an ACTION_VIEW intent for the ad's landing URL, started from the clicked
 * view's context.
 */
package com.bytedance.sdk.openadsdk.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.NativeAdInfo;

/** Opens the ad's landing page on a click. */
public class AdClickHandler {
    private final NativeAdInfo adInfo;

    public AdClickHandler(NativeAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** @param clickType 1 a click, 2 a creative click, 3 a direct download */
    public void handleClick(View view, int clickType) {
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getLandingUrl()));
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // hence the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app to open the URL, the click only logs a warning.
            Log.w("AdClickHandler", "no app opens " + adInfo.getLandingUrl(), e);
        }
    }
}

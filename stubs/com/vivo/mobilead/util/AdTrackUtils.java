package com.vivo.mobilead.util;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.vivo.ad.model.AdModel;

/**
 * Stand-in for the ad network's tracking endpoint, which is not part of this code: logs the
 * exposure it would send once the view is on screen.
 */
public class AdTrackUtils {
    public static final String TAG = "AdTrackUtils";

    public static void setup(Context context, final int scene, final AdModel adModel, final View view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Log.i(TAG, "exposure: ad=" + adModel.getAdId() + " scene=" + scene + " view="
                        + v.getClass().getSimpleName());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}

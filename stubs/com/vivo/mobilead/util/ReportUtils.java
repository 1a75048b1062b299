package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;

/**
 * Stand-in for the ad network's reporting endpoint, which is not part of this code: logs the
 * report it would send.
 */
public class ReportUtils {
    public static final String TAG = "ReportUtils";

    public static void reportPrivacyClick(AdModel adModel, String sourceAppend) {
        Log.i(TAG, "privacy click: ad=" + adModel.getAdId() + " source=" + sourceAppend);
    }
}

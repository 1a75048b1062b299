/*
 * With-methods return new copies; report only logs slot, params and extras under TAG, with slot 0
 * when no ad info is set.
 */
package com.bytedance.sdk.openadsdk.core.stats;

import android.util.Log;

import com.bytedance.sdk.openadsdk.core.model.NativeAdInfo;

import org.json.JSONObject;

/**
 * Stand-in for the ad network's stats endpoint, which is not part of this code: logs the report it
 * would send.
 */
public class AdStatsReporter {
    public static final String TAG = "AdStatsReporter";
    private static final AdStatsReporter INSTANCE = new AdStatsReporter(null, null);
    private final NativeAdInfo adInfo;
    private final JSONObject params;

    private AdStatsReporter(NativeAdInfo adInfo, JSONObject params) {
        this.adInfo = adInfo;
        this.params = params;
    }

    public static AdStatsReporter getInstance() {
        return INSTANCE;
    }

    public AdStatsReporter withAdInfo(NativeAdInfo info) {
        return new AdStatsReporter(info, params);
    }

    public AdStatsReporter withParams(JSONObject reportParams) {
        return new AdStatsReporter(adInfo, reportParams);
    }

    public void report(JSONObject extras) {
        Log.i(TAG, "slot=" + (adInfo == null ? 0 : adInfo.getSlotId()) + " params=" + params + " extras=" + extras);
    }
}

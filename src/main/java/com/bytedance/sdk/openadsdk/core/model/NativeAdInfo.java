package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

/** A native ad as the server sends it: its slot, landing page and how long it shows. */
public class NativeAdInfo {
    private final int slotId;
    private final String landingUrl;
    private final int showDuration;

    /**
     * Missing or unparsable numbers read as 0, so an ad without showDuration never times out.
     */
    public NativeAdInfo(JSONObject json) {
        slotId = json.optInt("slotId");
        landingUrl = json.optString("landingUrl");
        // Seconds after the ad shows until its time is over; 0 for no limit.
        showDuration = json.optInt("showDuration");
    }

    public int getSlotId() {
        return slotId;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public int getShowDuration() {
        return showDuration;
    }
}

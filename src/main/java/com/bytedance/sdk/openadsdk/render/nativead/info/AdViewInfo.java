package com.bytedance.sdk.openadsdk.render.nativead.info;

import com.bytedance.sdk.openadsdk.core.model.NativeAdInfo;

/** Which ad a show, click or time-over event is about. */
public class AdViewInfo {
    /**
     * Final and set only by the constructor, so one event always names one ad.
     */
    private final NativeAdInfo adInfo;

    public AdViewInfo(NativeAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public NativeAdInfo getAdInfo() {
        return adInfo;
    }
}

/*
 * Reads an ad's slot id, giving 0 for a null ad info.
 */
package com.bytedance.sdk.openadsdk.core.utils;

import com.bytedance.sdk.openadsdk.core.model.NativeAdInfo;

public class AdInfoUtils {

    public static int getSlotId(NativeAdInfo adInfo) {
        return adInfo == null ? 0 : adInfo.getSlotId();
    }
}

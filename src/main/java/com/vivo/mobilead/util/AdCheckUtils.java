package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public class AdCheckUtils {

    /** An app ad promotes an app, whose info it carries. */
    public static boolean isAppAd(AdModel adModel) {
        return adModel != null && adModel.getAppInfo() != null;
    }

    /** A download ad is an app ad whose click downloads the app. */
    public static boolean isDownloadAd(AdModel adModel) {
        // A null model, or one without app info, is never a download ad, whatever its style.
        return isAppAd(adModel) && adModel.getAdStyle() == 2;
    }
}

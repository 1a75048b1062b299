package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public class PromotionTagUtils {

    /** Ads that promote an app carry the promotion tag. */
    public static boolean shouldShow(AdModel adModel) {
        // A null model, or one without app info, shows no tag.
        return AdCheckUtils.isAppAd(adModel);
    }
}

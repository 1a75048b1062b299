package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public class AdModelUtils {

    /** 4 is a video; anything else is an image. */
    public static int getMaterialType(AdModel adModel) {
        // A null model gives 0, which counts as an image.
        return adModel == null ? 0 : adModel.getMaterialType();
    }

    /** The material's image: the picture itself, or a video's cover. */
    public static String getMaterial(AdModel adModel) {
        return adModel == null ? null : adModel.getImageUrl();
    }

    public static String getIconUrl(AdModel adModel) {
        return adModel == null ? null : adModel.getIconUrl();
    }

    public static String getSubtitle(AdModel adModel) {
        // A null model gives an empty string, not null.
        return adModel == null ? "" : adModel.getDescription();
    }

    /** The name of the ad's app, or the ad's title when it promotes none. */
    public static String getAppName(AdModel adModel) {
        // Unlike the getters above, this one needs a non-null model.
        return adModel.getAppInfo() != null ? adModel.getAppInfo().getName() : adModel.getTitle();
    }
}

package com.vivo.mobilead.util;

import android.graphics.Color;

import com.vivo.ad.model.AdModel;

public class ThemeUtils {

    /** A video ad sits on a dark background, any other on a light one. */
    public static int getBackgroundColor(AdModel adModel) {
        // A null model has material type 0, so it gets white.
        return AdModelUtils.getMaterialType(adModel) == 4 ? Color.parseColor("#1A1A1A") : Color.WHITE;
    }
}

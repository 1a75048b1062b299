package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/** The ad's click-area rule: 0 the button only, 1 the card too, 2 the background too. */
public class ClickAreaUtils {

    public static boolean isCardClickable(AdModel adModel) {
        // Both 1 and 2 make the card clickable. A null display config throws.
        return adModel.getDisplayConfig().getClickArea() >= 1;
    }

    public static boolean isBackgroundClickable(AdModel adModel) {
        return adModel.getDisplayConfig().getClickArea() >= 2;
    }
}

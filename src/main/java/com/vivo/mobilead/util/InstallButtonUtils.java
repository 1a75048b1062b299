/*
 * Sets the same ad-derived text on two action buttons, and both must be non-null.
 */
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.widget.ActionButton;

public class InstallButtonUtils {

    /** Gives both install buttons the ad's button state. */
    public static void bind(Context context, ActionButton installView, AdModel adModel, ActionButton other) {
        installView.setText(adModel);
        other.setText(adModel);
    }
}

package com.vivo.mobilead.util.viewinfo;

import android.view.View;

/** Describes a view for the ad's click reports. */
public class ViewInfoUtils {

    public static float getAlpha(View view) {
        // -1 marks a missing view, since a real alpha lies in 0..1.
        return view == null ? -1 : view.getAlpha();
    }

    /** The view's left, top, right and bottom on screen, joined by commas. */
    public static String getCoordinate(View view) {
        if (view == null) {
            return "";
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // For example, a 100x50 view at (10, 20) gives "10,20,110,70".
        return location[0] + "," + location[1] + "," + (location[0] + view.getWidth()) + ","
                + (location[1] + view.getHeight());
    }
}

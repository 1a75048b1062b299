/*
 * Converts dp to whole pixels and detaches a view from its parent group.
 */
package com.bytedance.sdk.openadsdk.core.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static int dpToPx(Context context, float dp) {
        // e.g. 10 dp at density 2.75 is 27.5, rounded to 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

/*
 * Builds GradientDrawable backgrounds with a fill colour and dp corner radius, optionally with a
 * border; colours go through Color.parseColor, which throws on a string it can't read.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DensityUtils;

/** The ending card's rounded backgrounds; sizes in dp, colours as #AARRGGBB. */
public class EndingCardDrawables {

    public static GradientDrawable createRoundRect(Context context, int radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(DensityUtils.dip2px(context, radius));
        return drawable;
    }

    public static GradientDrawable createStrokeRoundRect(Context context, int radius, String color, String strokeColor,
                                                         float strokeWidth) {
        GradientDrawable drawable = createRoundRect(context, radius, color);
        // Adds the border to the filled shape: (8, "#FFFFFFFF", "#FF000000", 1) gives white with
        // 8dp corners and a 1dp black edge.
        drawable.setStroke(DensityUtils.dip2px(context, strokeWidth), Color.parseColor(strokeColor));
        return drawable;
    }
}

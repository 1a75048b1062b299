package com.vivo.ad.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** The "广告" label every ad view shows. */
public class AdLabelView extends TextView {

    public AdLabelView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setIncludeFontPadding(false);
        // Set here so that a label never bound still reads 广告.
        setText("广告");
    }

    public void setLabelBackground(int color, float[] radii) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // radii takes eight values, an x and a y radius per corner, clockwise from the top left.
        background.setCornerRadii(radii);
        setBackground(background);
    }

    /**
     * Shows the label set for the ad's position, or "广告" without one. The request id and URL
     * name the ad's own logo, which is shown only with showLogo.
     */
    public void setLabel(String label, String requestId, String url, boolean showLogo) {
        setText(TextUtils.isEmpty(label) ? "广告" : label);
    }

    public void setLabelTextStyle(int textSizeDp, int color) {
        // Sized in dp, so the label ignores the user's font size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        setTextColor(color);
    }
}

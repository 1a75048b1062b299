package com.vivo.ad.view;

import android.content.Context;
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
        setText("广告");
    }

    public void setLabelTextStyle(int textSizeDp, int color) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        setTextColor(color);
    }
}

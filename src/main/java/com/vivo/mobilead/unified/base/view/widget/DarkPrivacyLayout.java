package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.graphics.Color;

import com.vivo.ad.view.AdWidgetLinearLayout;

/** The privacy row over a dark material, such as a video: on a dark band. */
public class DarkPrivacyLayout extends AdWidgetLinearLayout {

    public DarkPrivacyLayout(Context context) {
        super(context);
        // Black at alpha 0x66, about 40%, darker than the light layout's band.
        setBackgroundColor(Color.parseColor("#66000000"));
    }
}

package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.graphics.Color;

import com.vivo.ad.view.AdWidgetLinearLayout;

/** The privacy row over a light material, such as a picture: on a light band. */
public class LightPrivacyLayout extends AdWidgetLinearLayout {

    public LightPrivacyLayout(Context context) {
        super(context);
        // Black at alpha 0x33, about 20%, lighter than the dark layout's band.
        setBackgroundColor(Color.parseColor("#33000000"));
    }
}

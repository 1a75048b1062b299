package com.vivo.ad.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.callback.OnAdWidgetClickListener;
import com.vivo.mobilead.util.ClickInfoUtils;

/** A row of an ad whose clicks reach the ad-widget listener with where it was touched. */
public class AdWidgetLinearLayout extends LinearLayout {

    public AdWidgetLinearLayout(Context context) {
        super(context);
    }

    /**
     * This class keeps no reference to the listener; ClickInfoUtils attaches it to the row.
     */
    public void setOnADWidgetClickListener(OnAdWidgetClickListener listener) {
        ClickInfoUtils.setOnAdWidgetClickListener(this, listener);
    }
}

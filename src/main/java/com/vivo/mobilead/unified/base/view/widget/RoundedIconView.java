/*
 * Shows the ad's icon in a GifImageView built with the given corner radius, cropped to fill the
 * view; taps go through ClickInfoUtils, so the listener gets the touch position.
 */
package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.widget.ImageView;

import com.vivo.ad.view.GifImageView;
import com.vivo.mobilead.unified.base.callback.OnAdWidgetClickListener;
import com.vivo.mobilead.util.ClickInfoUtils;

/** The ad's icon, with round corners; a click reaches the ad-widget listener. */
public class RoundedIconView extends GifImageView {

    public RoundedIconView(Context context, int radius) {
        super(context, radius);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void setOnADWidgetClickListener(OnAdWidgetClickListener listener) {
        ClickInfoUtils.setOnAdWidgetClickListener(this, listener);
    }
}

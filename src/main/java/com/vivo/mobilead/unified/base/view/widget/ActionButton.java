/*
 * Styles a TextView as the ad's action button and picks its text from the ad model; its click
 * setter goes through ClickInfoUtils, so the listener gets the touch position with each click.
 */
package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.OnAdWidgetClickListener;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.ClickInfoUtils;
import com.vivo.mobilead.util.DensityUtils;

/** The ad's action button: download, or open the ad's page. */
public class ActionButton extends TextView {

    public ActionButton(Context context) {
        super(context);
    }

    public void applyStyle() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#1E6FFF"));
        // The radius is 24dp in pixels, so 72px at density 3; the constructor does not call
        // applyStyle, so the caller must.
        background.setCornerRadius(DensityUtils.dip2px(getContext(), 24));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    /** The ad's own button text, else one that fits what a click does. */
    public void setText(AdModel adModel) {
        String text = adModel.getButtonText();
        if (TextUtils.isEmpty(text)) {
            // An empty or null button text falls back to one of two fixed texts, picked by whether
            // the ad counts as a download ad.
            text = AdCheckUtils.isDownloadAd(adModel) ? "立即下载" : "查看详情";
        }
        setText(text);
    }

    public void setOnAWClickListener(OnAdWidgetClickListener listener) {
        ClickInfoUtils.setOnAdWidgetClickListener(this, listener);
    }
}

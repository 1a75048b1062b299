package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.OnAdWidgetClickListener;

/** The ad's extra view: a small tappable text that some ads carry beside the material. */
public class AdExtraUtils {

    /**
     * Pins the extra view to the container's bottom left (sizes in dp) and returns it; the view
     * from an earlier call is reused. Without extra text nothing is added and the old view comes back.
     */
    public static View createExtraView(Context context, ViewGroup container, AdModel adModel, float textSize,
                                       float marginLeft, float marginBottom, int height, View oldView,
                                       OnAdWidgetClickListener listener) {
        // The check comes before building. An ad without extra text returns oldView untouched,
        // still attached wherever it was.
        if (!hasExtraView(context, container, adModel)) {
            return oldView;
        }
        // A reused view is first detached from its old parent. Without that, addView would throw
        // because the view already has a parent.
        TextView extra = buildExtraView(context, adModel, textSize, oldView, listener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, height));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.leftMargin = DensityUtils.dip2px(context, marginLeft);
        params.bottomMargin = DensityUtils.dip2px(context, marginBottom);
        container.addView(extra, params);
        return extra;
    }

    public static boolean hasExtraView(Context context, ViewGroup container, AdModel adModel) {
        // True only for a non-null model with non-empty extra text.
        return adModel != null && !TextUtils.isEmpty(adModel.getExtraText());
    }

    /** Adds the extra view to the layout with the given params and returns it, as createExtraView. */
    public static View addExtraView(Context context, ViewGroup layout, ViewGroup.LayoutParams params, AdModel adModel,
                                    int textSize, View oldView, OnAdWidgetClickListener listener) {
        if (!hasExtraView(context, layout, adModel)) {
            return oldView;
        }
        // The int textSize is widened to float here and is still taken as dp.
        TextView extra = buildExtraView(context, adModel, textSize, oldView, listener);
        layout.addView(extra, params);
        return extra;
    }

    private static TextView buildExtraView(Context context, AdModel adModel, float textSize, View oldView,
                                           OnAdWidgetClickListener listener) {
        // Only a TextView is reused. Any other kind of old view is dropped and a new TextView is
        // made.
        TextView extra = oldView instanceof TextView ? (TextView) oldView : new TextView(context);
        if (extra.getParent() instanceof ViewGroup) {
            ((ViewGroup) extra.getParent()).removeView(extra);
        }
        extra.setText(adModel.getExtraText());
        extra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        extra.setTextColor(Color.WHITE);
        extra.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dip2px(context, 6);
        extra.setPadding(padding, 0, padding, 0);
        extra.setBackgroundColor(Color.parseColor("#99000000"));
        // This replaces any click listener the reused view had before.
        ClickInfoUtils.setOnAdWidgetClickListener(extra, listener);
        return extra;
    }
}

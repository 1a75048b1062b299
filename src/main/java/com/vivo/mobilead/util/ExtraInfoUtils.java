package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;

public class ExtraInfoUtils {

    /**
     * Puts the ad's extra view at the bottom left of the ending card, above the promotion tag; a
     * tap on it goes the card background's way.
     */
    public static View bindExtraInfo(Context context, boolean endingCard, final ViewGroup parent, AdModel adModel,
                                     View oldView, String adRecord) {
        // Text 12, left margin 24, bottom margin 56 and height 24, all in dp. A tap is passed to
        // parent.performClick, so the parent's own click listener decides what happens.
        return AdExtraUtils.createExtraView(context, parent, adModel, 12, 24, 56, 24, oldView,
                (view, clickInfo) -> parent.performClick());
    }
}

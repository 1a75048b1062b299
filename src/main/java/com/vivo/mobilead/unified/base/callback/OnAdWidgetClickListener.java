package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.ClickInfo;

/** Told of a click on a part of an ad, with where it was touched. */
public interface OnAdWidgetClickListener {
    /**
     * Called with the view that took the click and the ClickInfo built for it.
     */
    void onClick(View view, ClickInfo clickInfo);
}

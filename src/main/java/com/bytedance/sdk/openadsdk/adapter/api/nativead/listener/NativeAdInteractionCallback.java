package com.bytedance.sdk.openadsdk.adapter.api.nativead.listener;

import android.view.View;

import com.bytedance.sdk.openadsdk.render.nativead.info.AdViewInfo;

/** Told when the ad shows, is clicked or its time is over; passes each event on to its delegate, if any. */
public abstract class NativeAdInteractionCallback {
    /**
     * May be null: each event then stops here unless a subclass overrides it.
     */
    private final NativeAdInteractionCallback delegate;

    public NativeAdInteractionCallback(NativeAdInteractionCallback delegate) {
        this.delegate = delegate;
    }

    /**
     * An override that does not call super stops this event from reaching the delegate.
     */
    public void onShow(View view, AdViewInfo viewInfo) {
        if (delegate != null) {
            delegate.onShow(view, viewInfo);
        }
    }

    public void onClick(View view, AdViewInfo viewInfo) {
        if (delegate != null) {
            delegate.onClick(view, viewInfo);
        }
    }

    public void onTimeOver(AdViewInfo viewInfo) {
        if (delegate != null) {
            delegate.onTimeOver(viewInfo);
        }
    }
}

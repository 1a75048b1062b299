/*
 * Wires a bound ad view to the render's callback and the caller's. Each show, click and time-over
 * goes first to the render's callback, then to the caller's if one was passed. Click views are
 * grouped by click type and, after the callbacks, open the landing page through the click handler.
 * setInteractionCallback must come before bind, because every event calls the render's callback
 * without a null check.
 */
package com.bytedance.sdk.openadsdk.core.interaction;

import android.view.View;

import com.bytedance.sdk.openadsdk.adapter.api.nativead.listener.NativeAdInteractionCallback;
import com.bytedance.sdk.openadsdk.core.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.model.NativeAdInfo;
import com.bytedance.sdk.openadsdk.render.nativead.info.AdViewInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Watches the bound ad: tells the render's callback and then the caller's when it shows, when one
 * of its views is clicked (which also opens the ad), and when its show time is over.
 */
public class AdInteractionManager {
    private final NativeAdInfo adInfo;
    private final AdClickHandler clickHandler;
    private final AdViewInfo viewInfo;
    private NativeAdInteractionCallback interactionCallback;
    private NativeAdInteractionCallback callerCallback;

    public AdInteractionManager(NativeAdInfo adInfo) {
        this.adInfo = adInfo;
        this.clickHandler = new AdClickHandler(adInfo);
        this.viewInfo = new AdViewInfo(adInfo);
    }

    public void setInteractionCallback(NativeAdInteractionCallback callback) {
        this.interactionCallback = callback;
    }

    public AdClickHandler getClickHandler() {
        return clickHandler;
    }

    public void bind(View adView, List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews,
                     NativeAdInteractionCallback callback) {
        this.callerCallback = callback;
        bindClicks(clickViews, 1);
        bindClicks(creativeViews, 2);
        bindClicks(directDownloadViews, 3);
        // The attach listener fires only on later attachments, so a view already in a window
        // counts as shown now; each later reattach counts as a new show.
        if (adView.isAttachedToWindow()) {
            onShown(adView);
        }
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                onShown(view);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    private void onShown(View view) {
        for (NativeAdInteractionCallback each : callbacks()) {
            each.onShow(view, viewInfo);
        }
        // showDuration is in seconds, e.g. 5 posts the time-over 5000 ms later; each show posts
        // its own.
        if (adInfo.getShowDuration() > 0) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (NativeAdInteractionCallback each : callbacks()) {
                        each.onTimeOver(viewInfo);
                    }
                }
            }, adInfo.getShowDuration() * 1000L);
        }
    }

    private void bindClicks(List<View> views, final int clickType) {
        // A null list binds nothing; a view in more than one list keeps the last type bound, as
        // setOnClickListener replaces the earlier listener.
        for (View view : views == null ? Collections.<View>emptyList() : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (NativeAdInteractionCallback each : callbacks()) {
                        each.onClick(v, viewInfo);
                    }
                    clickHandler.handleClick(v, clickType);
                }
            });
        }
    }

    private List<NativeAdInteractionCallback> callbacks() {
        // Arrays.asList keeps the order, so the render's callback always hears an event before the
        // caller's.
        return callerCallback == null ? Collections.singletonList(interactionCallback)
                : Arrays.asList(interactionCallback, callerCallback);
    }
}

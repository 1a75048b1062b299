package com.bytedance.sdk.openadsdk.render.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.adapter.api.nativead.listener.NativeAdInteractionCallback;
import com.bytedance.sdk.openadsdk.adapter.api.nativead.listener.NativeRenderListener;
import com.bytedance.sdk.openadsdk.core.component.nativedraw.NativeDrawVideoController;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.media.api.draw.listener.DrawVideoListener;
import com.bytedance.sdk.openadsdk.mediation.api.nativead.bind.params.MediationNativeParams;
import com.bytedance.sdk.openadsdk.mediation.bridge.api.nativead.manager.MediationNativeManager;

import java.util.List;

/** Base of the native ad renders: binds the caller's views to the ad through its controller. */
public abstract class NativeRenderBase {
    /**
     * Final and set once; every bind and release goes through this one controller.
     */
    private final NativeDrawVideoController controller;
    /**
     * Built on the first getLogoBitmap call and kept, so every caller gets the same Bitmap.
     */
    private Bitmap logoBitmap;

    protected NativeRenderBase(NativeDrawVideoController controller) {
        this.controller = controller;
    }

    public NativeDrawVideoController getController() {
        return controller;
    }

    /** The ad's media view, or null when there is none to show. */
    public abstract View render();

    public abstract void bindView(Activity activity, ViewGroup container, List<View> clickViews,
                                  List<View> creativeViews, List<View> directDownloadViews,
                                  NativeAdInteractionCallback interactionCallback, MediationNativeParams params);

    public abstract void setNativeRenderListener(NativeRenderListener listener);

    public abstract MediationNativeManager createMediationManager();

    public abstract void setCanInterruptVideoPlay(boolean canInterrupt);

    public abstract void setLastFrame(Bitmap lastFrame, int imageScale);

    public abstract void setDrawVideoListener(DrawVideoListener listener);

    /**
     * Binds the ad's clicks and show to the views; the show counts when adView (the container, if
     * null) is on screen. A tap on the dislike view, if any, hides the container.
     */
    protected void bindBaseView(final ViewGroup container, View adView, List<View> clickViews,
                                List<View> creativeViews, List<View> directDownloadViews, View dislikeView,
                                NativeAdInteractionCallback interactionCallback) {
        // With no adView the show is counted against the whole container, so passing null still
        // records the show.
        controller.getInteractionManager().bind(adView != null ? adView : container, clickViews, creativeViews,
                directDownloadViews, interactionCallback);
        if (dislikeView != null) {
            // The listener only hides the container; it makes no call on the controller.
            dislikeView.setOnClickListener(v -> container.setVisibility(View.GONE));
        }
    }

    /** The network's "广告" logo, drawn once: white text on a dark translucent round box. */
    public Bitmap getLogoBitmap() {
        // The box is 76x40 and the text is centred at x 38, half the width. Baseline 29 puts the
        // 24px text near mid-height.
        if (logoBitmap == null) {
            logoBitmap = Bitmap.createBitmap(76, 40, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(logoBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Alpha 140 of 255 is about 55% opaque black.
            paint.setColor(Color.argb(140, 0, 0, 0));
            canvas.drawRoundRect(new RectF(0, 0, 76, 40), 8, 8, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(24);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("广告", 38, 29, paint);
        }
        return logoBitmap;
    }

    /** Stops the ad's video. */
    public void release() {
        // The controller may have no video view; then release does nothing.
        NativeVideoTsView videoView = controller.getVideoView();
        if (videoView != null) {
            videoView.release();
        }
    }
}

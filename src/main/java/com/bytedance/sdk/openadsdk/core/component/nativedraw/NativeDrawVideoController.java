/*
 * Ties one draw video ad to its video view. It builds the view and keeps the bound one. As that
 * view's load and interaction listener, it forwards load results to the render listener and
 * reports video completion with the slot id and ad type. The interaction manager it creates
 * handles shows and clicks. bindVideoView and setNativeRenderListener should come before the video
 * loads: callbacks pass the bound view and drop events when no listener is set.
 */
package com.bytedance.sdk.openadsdk.core.component.nativedraw;

import android.content.Context;

import com.bytedance.sdk.openadsdk.adapter.api.nativead.listener.NativeRenderListener;
import com.bytedance.sdk.openadsdk.core.interaction.AdInteractionManager;
import com.bytedance.sdk.openadsdk.core.model.NativeAdInfo;
import com.bytedance.sdk.openadsdk.core.stats.AdStatsReporter;
import com.bytedance.sdk.openadsdk.core.utils.AdInfoUtils;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeDrawVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.render.nativead.meta.AdMaterialMeta;

import org.json.JSONException;
import org.json.JSONObject;

/** Holds a draw video ad's state: its video view, its play status and its listeners. */
public class NativeDrawVideoController implements NativeVideoTsView.VideoAdLoadListener,
        NativeVideoTsView.VideoAdInteractionListener {

    /** The video's latest state, as its view last told it. */
    public static class PlayStatus {
        public boolean isPlaying;
        public long currentTime;
        public long duration;
        public long bufferedTime;
        public boolean isMuted;
        public boolean isCompleted;
    }

    /**
     * Public, and written by none of this class's methods; whatever sets it supplies the duration
     * reported on completion, 0 until then.
     */
    public final PlayStatus playStatus = new PlayStatus();
    private final Context context;
    private final NativeAdInfo adInfo;
    private final int adType;
    private final AdMaterialMeta materialMeta;
    private final AdInteractionManager interactionManager;
    private NativeVideoTsView videoView;
    private NativeRenderListener renderListener;

    public NativeDrawVideoController(Context context, NativeAdInfo adInfo, int adType, AdMaterialMeta materialMeta) {
        this.context = context;
        this.adInfo = adInfo;
        this.adType = adType;
        this.materialMeta = materialMeta;
        this.interactionManager = new AdInteractionManager(adInfo);
    }

    public AdInteractionManager getInteractionManager() {
        return interactionManager;
    }

    public boolean isVideoAvailable() {
        // Checks only for a non-empty URL, not its scheme, so playVideo may still reject a video
        // counted as available here.
        return materialMeta != null && !materialMeta.getVideoUrl().isEmpty();
    }

    /** A draw video view, or a plain one. */
    public NativeVideoTsView createVideoView(boolean draw) {
        return draw ? new NativeDrawVideoTsView(context, materialMeta) : new NativeVideoTsView(context, materialMeta);
    }

    public void bindVideoView(NativeVideoTsView videoView) {
        this.videoView = videoView;
    }

    public NativeVideoTsView getVideoView() {
        return videoView;
    }

    public void setNativeRenderListener(NativeRenderListener listener) {
        this.renderListener = listener;
    }

    public JSONObject getReportParams() {
        // e.g. slot 901 and ad type 9 give {"slot_id":901,"ad_type":9}; a null ad info gives slot
        // 0.
        return json("slot_id", AdInfoUtils.getSlotId(adInfo), "ad_type", adType);
    }

    public JSONObject getReportExtras() {
        // video_view says whether a view has been bound yet.
        return json("video_available", isVideoAvailable(), "video_view", videoView != null);
    }

    private static JSONObject json(String key1, Object value1, String key2, Object value2) {
        try {
            return new JSONObject().put(key1, value1).put(key2, value2);
        } catch (JSONException e) {
            // put throws only for a null key or a NaN or infinite number, turned here into an
            // unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void onVideoLoad() {
        if (renderListener != null) {
            renderListener.onRenderSuccess(videoView);
        }
    }

    @Override
    public void onVideoError(int what, String message) {
        if (renderListener != null) {
            // The player's what code becomes the fail code; the view is null if none was bound.
            renderListener.onRenderFail(videoView, message, what);
        }
    }

    @Override
    public void onVideoAdComplete() {
        AdStatsReporter.getInstance().withAdInfo(adInfo).withParams(getReportParams())
                .report(json("event", "video_complete", "duration", playStatus.duration));
    }
}

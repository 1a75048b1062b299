/*
 * Wraps a platform VideoView on a black frame. playVideo checks the material's URL, installs a
 * prepared listener and starts the asynchronous load. The player's prepared, error and completion
 * events then go to the load and interaction listeners, and each state change reaches the status
 * callback through notifyStatus. Taps go to onVideoClick, which subclasses may override. Quiet,
 * auto play and completed are kept as flags, so they apply whenever the player becomes ready.
 */
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.bytedance.sdk.openadsdk.media.api.draw.listener.DrawVideoListener;
import com.bytedance.sdk.openadsdk.render.nativead.meta.AdMaterialMeta;

/** Plays the ad's video through the platform's VideoView and tells its listeners how it goes. */
public class NativeVideoTsView extends FrameLayout {

    public interface ControllerStatusCallback {
        void onStatusChanged(boolean isPlaying, long currentTime, long duration, long bufferedTime, boolean isMuted,
                             boolean isCompleted);
    }

    /**
     * onVideoClick sends click type 2, the same type AdInteractionManager gives creative views.
     */
    public interface CreativeClickListener {
        void onClick(View view, int clickType);
    }

    public interface VideoAdLoadListener {
        void onVideoLoad();

        void onVideoError(int what, String message);
    }

    public interface VideoAdInteractionListener {
        void onVideoAdComplete();
    }

    protected final VideoView videoView;
    private final AdMaterialMeta materialMeta;
    /**
     * Set only once the video is prepared; until then setIsQuiet just stores the flag.
     */
    private MediaPlayer player;
    private boolean autoPlay = true;
    private boolean quiet;
    private boolean completed;
    private ControllerStatusCallback statusCallback;
    private CreativeClickListener creativeClickListener;
    private VideoAdLoadListener loadListener;
    private VideoAdInteractionListener interactionListener;
    protected DrawVideoListener drawVideoListener;

    public NativeVideoTsView(Context context, AdMaterialMeta materialMeta) {
        super(context);
        this.materialMeta = materialMeta;
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (loadListener != null) {
                    loadListener.onVideoError(what, "video error " + what + "/" + extra);
                }
                notifyStatus();
                // Returning true marks the error as handled, so VideoView skips its own error
                // dialog.
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Set before the listener and status are told, so both already see the video as
                // completed.
                completed = true;
                if (interactionListener != null) {
                    interactionListener.onVideoAdComplete();
                }
                notifyStatus();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onVideoClick();
            }
        });
    }

    /** A tap on the video is a creative click. */
    protected void onVideoClick() {
        if (creativeClickListener != null) {
            creativeClickListener.onClick(this, 2);
        }
    }

    /**
     * Loads the video and plays it from the position once it is ready, if auto play is on; false
     * when the ad's video URL is not one the player can open.
     */
    public boolean playVideo(long position, boolean firstPlay, final boolean loop) {
        String url = materialMeta == null ? null : materialMeta.getVideoUrl();
        if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null) {
            return false;
        }
        // A first play clears completed; a replay keeps whatever it was.
        completed = !firstPlay && completed;
        // seekTo takes int milliseconds, so the position is narrowed here.
        final int start = (int) position;
        // Each call replaces the earlier prepared listener, so only the latest start and loop
        // values apply.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                mp.setLooping(loop);
                // Reapplies the stored quiet flag now that a player exists to take the volume.
                setIsQuiet(quiet);
                videoView.seekTo(start);
                if (loadListener != null) {
                    loadListener.onVideoLoad();
                }
                // With auto play off, the video is loaded and positioned but left paused.
                if (autoPlay) {
                    videoView.start();
                }
                notifyStatus();
            }
        });
        // Loading is asynchronous: true only means the load began, and failures arrive later
        // through onError.
        videoView.setVideoURI(Uri.parse(url));
        return true;
    }

    /** The ad was shown or clicked: a video that plays by itself goes on. */
    public void handleInteraction() {
        // Resumes only a paused, unfinished video that is meant to play by itself, so a completed
        // one is not restarted.
        if (autoPlay && !completed && !videoView.isPlaying()) {
            videoView.start();
            notifyStatus();
        }
    }

    /** The ad's show time is over: the video stops where it is. */
    public void handleTimeOver() {
        videoView.pause();
        notifyStatus();
    }

    public void release() {
        videoView.stopPlayback();
        notifyStatus();
    }

    protected void notifyStatus() {
        if (statusCallback != null) {
            // getDuration is -1 before the video is prepared and is clamped to 0; buffered time is
            // that share of the duration, e.g. 30000 ms at 40% is 12000 ms.
            long duration = Math.max(0, videoView.getDuration());
            statusCallback.onStatusChanged(videoView.isPlaying(), videoView.getCurrentPosition(), duration,
                    duration * videoView.getBufferPercentage() / 100, quiet, completed);
        }
    }

    public void setIsAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setIsQuiet(boolean quiet) {
        this.quiet = quiet;
        if (player != null) {
            player.setVolume(quiet ? 0 : 1, quiet ? 0 : 1);
        }
    }

    public void setControllerStatusCallBack(ControllerStatusCallback callback) {
        this.statusCallback = callback;
    }

    public void setAdCreativeClickListener(CreativeClickListener listener) {
        this.creativeClickListener = listener;
    }

    public void setVideoAdLoadListener(VideoAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setVideoAdInteractionListener(VideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDrawVideoListener(DrawVideoListener listener) {
        this.drawVideoListener = listener;
    }
}

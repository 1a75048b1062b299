package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.render.nativead.meta.AdMaterialMeta;

/**
 * The video of a draw (full-screen feed) ad: where the user may interrupt it, a tap pauses it,
 * showing the pause icon, and a second tap resumes it; otherwise a tap is a creative click.
 */
public class NativeDrawVideoTsView extends NativeVideoTsView {
    private final ImageView pauseIcon;
    /**
     * False until set, so by default taps go to the base class as creative clicks.
     */
    private boolean canInterruptVideoPlay;

    public NativeDrawVideoTsView(Context context, AdMaterialMeta materialMeta) {
        super(context, materialMeta);
        pauseIcon = new ImageView(context);
        pauseIcon.setVisibility(GONE);
        // Added after the VideoView, so it draws over the video, centred.
        addView(pauseIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }

    /** The icon shown while paused, at scale percent of its own size. */
    public void setPauseIcon(Bitmap bitmap, int scale) {
        pauseIcon.setImageBitmap(bitmap);
        // Integer percent: a 200 by 120 bitmap at 50 shows 100 by 60 px.
        pauseIcon.setLayoutParams(new LayoutParams(bitmap.getWidth() * scale / 100, bitmap.getHeight() * scale / 100,
                Gravity.CENTER));
    }

    @Override
    protected void onVideoClick() {
        if (!canInterruptVideoPlay) {
            super.onVideoClick();
            return;
        }
        // In this mode a tap only toggles playback; no creative click is reported.
        if (videoView.isPlaying()) {
            videoView.pause();
            pauseIcon.setVisibility(VISIBLE);
        } else {
            videoView.start();
            pauseIcon.setVisibility(GONE);
        }
        notifyStatus();
        if (drawVideoListener != null) {
            drawVideoListener.onClick();
        }
    }
}

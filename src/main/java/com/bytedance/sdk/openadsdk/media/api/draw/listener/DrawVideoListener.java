package com.bytedance.sdk.openadsdk.media.api.draw.listener;

/** Told when the user taps a draw video to pause or resume it. */
public interface DrawVideoListener {
    /**
     * Takes no arguments, so the listener cannot tell a pause from a resume.
     */
    void onClick();
}

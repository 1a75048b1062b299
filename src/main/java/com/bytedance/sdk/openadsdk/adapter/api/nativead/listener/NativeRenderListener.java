package com.bytedance.sdk.openadsdk.adapter.api.nativead.listener;

import android.view.View;

/** Told whether the ad's video could be loaded into its view. */
public interface NativeRenderListener {
    void onRenderSuccess(View view);

    /**
     * code is the player's error code; view is null if no video view was bound.
     */
    void onRenderFail(View view, String message, int code);
}

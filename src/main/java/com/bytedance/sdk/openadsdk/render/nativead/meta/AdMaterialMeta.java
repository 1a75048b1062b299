/*
 * Reads an ad's title and video URL from its JSON once, at construction; a missing key leaves that
 * field as an empty string, since optString returns "" for it.
 */
package com.bytedance.sdk.openadsdk.render.nativead.meta;

import org.json.JSONObject;

/** The ad's material: its title and its video. */
public class AdMaterialMeta {
    private final String title;
    private final String videoUrl;

    public AdMaterialMeta(JSONObject json) {
        title = json.optString("title");
        videoUrl = json.optString("videoUrl");
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}

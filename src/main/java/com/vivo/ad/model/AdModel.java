/*
 * Reads every field once from the ad's JSON with opt lookups, so a missing key never throws:
 * strings become "", booleans false, adStyle and material type default to 1. Media URLs and type
 * come from a nested material object; when it is absent an empty object stands in, so those read
 * as defaults too. The app, quick app, source and interaction parts are null when their objects
 * are absent, while display config is always built, from an empty object if need be. All fields
 * are final and read through getters.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * The library's one ad model, read from the ad's JSON as the server sends it.
 */
public class AdModel {
    private final String adId;
    private final String positionId;
    private final int adStyle;
    private final String title;
    private final String description;
    private final String iconUrl;
    private final String buttonText;
    private final int materialType;
    private final String imageUrl;
    private final String videoUrl;
    private final String extraText;
    private final boolean ratingEnabled;
    private final AppInfo appInfo;
    private final QuickAppInfo quickAppInfo;
    private final SourceInfo sourceInfo;
    private final Interaction interaction;
    private final DisplayConfig displayConfig;

    public AdModel(JSONObject json) {
        adId = json.optString("adId");
        positionId = json.optString("positionId");
        // 1 opens a web page, 2 downloads the app.
        adStyle = json.optInt("adStyle", 1);
        title = json.optString("title");
        description = json.optString("description");
        iconUrl = json.optString("iconUrl");
        buttonText = json.optString("buttonText");
        JSONObject material = json.optJSONObject("material");
        // An empty object in place of a missing material lets the next three reads fall back to
        // their defaults instead of needing null checks.
        material = material == null ? new JSONObject() : material;
        // 4 is a video; anything else is an image.
        materialType = material.optInt("type", 1);
        imageUrl = material.optString("imageUrl");
        videoUrl = material.optString("videoUrl");
        extraText = json.optString("extraText");
        ratingEnabled = json.optBoolean("ratingEnabled");
        JSONObject app = json.optJSONObject("appInfo");
        // optJSONObject also gives null when the key holds something other than an object, so such
        // a value counts as absent.
        appInfo = app == null ? null : new AppInfo(app);
        JSONObject quickApp = json.optJSONObject("quickAppInfo");
        quickAppInfo = quickApp == null ? null : new QuickAppInfo(quickApp.optString("name"));
        JSONObject source = json.optJSONObject("sourceInfo");
        sourceInfo = source == null ? null : new SourceInfo(source.optString("name"));
        JSONObject interact = json.optJSONObject("interaction");
        interaction = interact == null ? null : new Interaction(interact);
        JSONObject display = json.optJSONObject("displayConfig");
        // Unlike the parts above, display config is never null.
        displayConfig = new DisplayConfig(display == null ? new JSONObject() : display);
    }

    public String getAdId() {
        return adId;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getExtraText() {
        return extraText;
    }

    public boolean isRatingEnabled() {
        return ratingEnabled;
    }

    public AppInfo getAppInfo() {
        // Null when the JSON had no appInfo object, as the ending card's elements line checks.
        return appInfo;
    }

    public QuickAppInfo getQuickAppInfo() {
        return quickAppInfo;
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public Interaction getInteraction() {
        return interaction;
    }

    public DisplayConfig getDisplayConfig() {
        return displayConfig;
    }
}

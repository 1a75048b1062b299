package com.vivo.ad.model;

import org.json.JSONObject;

/** Whether the ad also takes a slide, and where. */
public class Interaction {
    private final boolean slideEnabled;
    private final SlideConfig slideConfig;
    private final int slideArea;

    public Interaction(JSONObject json) {
        slideEnabled = json.optBoolean("slideEnabled");
        // Without "slideDistance" the slide config is null even when slides are enabled. A
        // non-numeric value becomes NaN, which no distance reaches.
        slideConfig = json.has("slideDistance") ? new SlideConfig((float) json.optDouble("slideDistance")) : null;
        // The share of the view, from its bottom, in which a slide may start, in percent.
        slideArea = json.optInt("slideArea", 100);
    }

    public boolean isSlideEnabled() {
        return slideEnabled;
    }

    public SlideConfig getSlideConfig() {
        return slideConfig;
    }

    public int getSlideArea() {
        return slideArea;
    }
}

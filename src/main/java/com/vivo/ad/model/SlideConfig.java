package com.vivo.ad.model;

/** How far a slide must go, in dp, to count as a click. */
public class SlideConfig {
    private final float distanceThreshold;

    /**
     * The threshold is kept as given, with no check on range or sign.
     */
    public SlideConfig(float distanceThreshold) {
        this.distanceThreshold = distanceThreshold;
    }

    public float getDistanceThreshold() {
        return distanceThreshold;
    }
}

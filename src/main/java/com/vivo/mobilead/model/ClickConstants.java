package com.vivo.mobilead.model;

/**
 * Holds the click report's constants; SlideGuideView reports SLIDE for a slide past its threshold.
 */
public class ClickConstants {

    /** How the user acted on the ad. */
    public enum ActionType {
        CLICK,
        SLIDE
    }
}

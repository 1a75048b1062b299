package com.vivo.ad.model;

import org.json.JSONObject;

/** How the ad's ending card is laid out and where it takes clicks. */
public class DisplayConfig {
    private final int closePosition;
    private final int clickArea;

    /**
     * Missing keys give close position 0 and click area 1, so by default the card takes clicks as
     * well as the button.
     */
    public DisplayConfig(JSONObject json) {
        // 1 puts the close control on the left (and the label on the right).
        closePosition = json.optInt("closePosition");
        // 0: the button only; 1: the card too; 2: the background too.
        clickArea = json.optInt("clickArea", 1);
    }

    public int getClosePosition() {
        return closePosition;
    }

    public int getClickArea() {
        return clickArea;
    }
}

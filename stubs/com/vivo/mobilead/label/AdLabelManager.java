package com.vivo.mobilead.label;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad network's label settings, which its server sends: holds the label text that
 * a caller sets for an ad position and answers from it.
 */
public class AdLabelManager {
    private static final AdLabelManager INSTANCE = new AdLabelManager();
    private final Map<String, String> labels = new HashMap<>();

    public static AdLabelManager getInstance() {
        return INSTANCE;
    }

    public void setLabel(String positionId, String label) {
        labels.put(positionId, label);
    }

    public String getLabel(String positionId) {
        return labels.get(positionId);
    }
}

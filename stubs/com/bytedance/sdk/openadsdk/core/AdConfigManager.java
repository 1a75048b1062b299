package com.bytedance.sdk.openadsdk.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the per-slot settings that the ad network's server sends: holds what a caller sets
 * for a slot and answers from it. A slot with nothing set plays by itself (mode 1) with sound.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    private final Map<Integer, Integer> autoPlayModes = new HashMap<>();
    private final Map<Integer, Boolean> mutes = new HashMap<>();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** @param autoPlayMode 3 turns auto play off; 1, 2 and 5 name the networks it is meant for */
    public void setSlotConfig(int slotId, int autoPlayMode, boolean muted) {
        autoPlayModes.put(slotId, autoPlayMode);
        mutes.put(slotId, muted);
    }

    public int getAutoPlayMode(int slotId) {
        Integer mode = autoPlayModes.get(slotId);
        return mode == null ? 1 : mode;
    }

    public boolean isMuted(int slotId) {
        return Boolean.TRUE.equals(mutes.get(slotId));
    }
}

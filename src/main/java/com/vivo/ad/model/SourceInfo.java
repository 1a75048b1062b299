package com.vivo.ad.model;

/** Where an ad that is neither an app nor a quick app comes from. */
public class SourceInfo {
    private final String name;

    /**
     * The name is kept as given, null included.
     */
    public SourceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

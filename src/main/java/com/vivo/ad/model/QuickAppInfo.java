package com.vivo.ad.model;

/** The quick app a quick-app ad opens. */
public class QuickAppInfo extends SourceInfo {

    /**
     * Holds only the quick app's name, as SourceInfo does.
     */
    public QuickAppInfo(String name) {
        super(name);
    }
}

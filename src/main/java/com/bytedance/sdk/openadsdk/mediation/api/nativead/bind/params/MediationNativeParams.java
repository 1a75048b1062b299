package com.bytedance.sdk.openadsdk.mediation.api.nativead.bind.params;

/** The ids of the caller's logo and media slots in the ad's container. */
public class MediationNativeParams {
    /**
     * Both ids are final and set only here; to change them, make a new instance.
     */
    private final int logoViewId;
    private final int mediaViewId;

    public MediationNativeParams(int logoViewId, int mediaViewId) {
        this.logoViewId = logoViewId;
        this.mediaViewId = mediaViewId;
    }

    public int getLogoViewId() {
        return logoViewId;
    }

    public int getMediaViewId() {
        return mediaViewId;
    }
}

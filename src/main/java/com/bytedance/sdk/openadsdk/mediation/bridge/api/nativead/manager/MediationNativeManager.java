package com.bytedance.sdk.openadsdk.mediation.bridge.api.nativead.manager;

/** The mediation layer's handle on a native ad. */
public interface MediationNativeManager {
}

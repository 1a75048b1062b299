package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.mediation.bridge.api.nativead.manager.MediationNativeManager;

/** The handle of an ad served by this network itself, with nothing mediated. */
public class MediationNativeManagerDefault implements MediationNativeManager {
}

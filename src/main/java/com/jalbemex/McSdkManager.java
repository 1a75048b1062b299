/*
 * Holds one shared instance, made on the first getInstance call, which reads the app's channel
 * name from the manifest meta-data when appInit is given the Application; until then umChannel is
 * null.
 */
package com.jalbemex;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class McSdkManager {

    private static McSdkManager instance;
    /** The channel the app is built for: the manifest's UMENG_CHANNEL value. */
    public String umChannel;

    public static McSdkManager getInstance() {
        if (instance == null) {
            instance = new McSdkManager();
        }
        return instance;
    }

    public void appInit(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Bundle.getString gives null when the key is absent or its value isn't a String,
                // for example a channel the manifest stores as a number.
                umChannel = info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Answers whether the device is on Wi-Fi, LTE or 5G NR, asking the system services anew on every
 * call.
 */
package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** What network the device is on now. */
public class NetworkUtils {

    public static boolean isWifi(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No active network gives a null info, which reads as not on Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean is4G(Context context) {
        return mobileNetworkType(context) == TelephonyManager.NETWORK_TYPE_LTE;
    }

    public static boolean is5G(Context context) {
        return mobileNetworkType(context) == TelephonyManager.NETWORK_TYPE_NR;
    }

    /** The mobile data network type, or unknown without the permission to read it. */
    private static int mobileNetworkType(Context context) {
        try {
            // Reading the data network type can throw SecurityException without phone-state
            // permission; the unknown type returned then makes both is4G and is5G false.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDataNetworkType();
        } catch (SecurityException e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }
}

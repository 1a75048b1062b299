/*
 * Reads the promoted app's details from JSON once, at construction; missing strings become "" and
 * missing numbers 0.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

/** The app an app ad promotes. */
public class AppInfo {
    private final String name;
    private final String developer;
    private final String versionName;
    private final float score;
    private final long size;
    private final long downloadCount;
    private final String privacyPolicy;
    private final String[] permissions;
    private final String introduction;

    public AppInfo(JSONObject json) {
        name = json.optString("name");
        developer = json.optString("developer");
        versionName = json.optString("versionName");
        // The default 0 also covers a score that isn't a number.
        score = (float) json.optDouble("score", 0);
        // In KB.
        size = json.optLong("size");
        downloadCount = json.optLong("downloadCount");
        privacyPolicy = json.optString("privacyPolicy");
        JSONArray list = json.optJSONArray("permissions");
        // A missing permissions array gives an empty array, never null; items that aren't strings
        // are turned into their text by optString.
        permissions = new String[list == null ? 0 : list.length()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = list.optString(i);
        }
        introduction = json.optString("introduction");
    }

    public String getName() {
        return name;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getVersionName() {
        return versionName;
    }

    public float getScore() {
        return score;
    }

    public long getSize() {
        return size;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String[] getPermissions() {
        // Returns the array itself, so changes to it show in this object.
        return permissions;
    }

    public String getIntroduction() {
        return introduction;
    }
}

/*
 * Builds a JSON description of a view for click reports: its simple class name, its text when it
 * is a TextView, its screen coordinate and its alpha.
 */
package com.vivo.mobilead.util;

import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.util.viewinfo.ViewInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentInfoUtils {

    /** The view's kind, text, place and alpha, for the ad's click reports. */
    public static JSONObject getComponentInfo(View view) {
        JSONObject info = new JSONObject();
        // A null view gives an empty object rather than null, so callers can always add to the
        // result.
        if (view == null) {
            return info;
        }
        try {
            info.put("type", view.getClass().getSimpleName());
            if (view instanceof TextView) {
                info.put("text", ((TextView) view).getText().toString());
            }
            info.put("coordinate", ViewInfoUtils.getCoordinate(view));
            info.put("alpha", ViewInfoUtils.getAlpha(view));
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        return info;
    }
}

package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;

/** The "应用推广" mark of an app ad, with the app's developer and version. */
public class PromotionTagView extends TextView {

    /** @param onDark whether the tag lies on a dark background, which takes light text */
    public PromotionTagView(Context context, boolean onDark) {
        super(context);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        // #B3FFFFFF is white at 0xB3 of 0xFF, about 70% opacity.
        setTextColor(onDark ? Color.parseColor("#B3FFFFFF") : Color.GRAY);
    }

    public void bind(AdModel adModel, boolean isLast, String sourceAppend) {
        AppInfo appInfo = adModel.getAppInfo();
        // Needs an app ad. An empty developer or version still leaves the separators and the "V".
        setText("应用推广 | " + appInfo.getDeveloper() + " | V" + appInfo.getVersionName());
    }
}

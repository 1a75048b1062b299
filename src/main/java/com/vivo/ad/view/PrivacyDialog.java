/*
 * Builds a new layout from the ad's AppInfo each time showPage is called, then shows the dialog.
 * The layout has a black title, the app name plus the page name, over scrollable grey text.
 * Calling showPage again replaces the content, which switches pages. Pages must be 0 to 2: a
 * larger page falls through to the introduction text and then fails when indexing TITLES.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.util.DensityUtils;

/** Shows an app ad's privacy policy, permissions or introduction, in the app's own words. */
public class PrivacyDialog extends Dialog {
    /**
     * Indexed by page number, in the same order as the texts chosen in showPage.
     */
    private static final String[] TITLES = {"隐私政策", "权限列表", "应用介绍"};
    private final AdModel adModel;

    public PrivacyDialog(Context context, AdModel adModel, String sourceAppend) {
        super(context);
        this.adModel = adModel;
        // The Dialog API needs this before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Page 0 is the privacy policy, 1 the permissions, 2 the introduction. */
    public void showPage(int page) {
        AppInfo appInfo = adModel.getAppInfo();
        // Page 1 puts the permissions one per line: ["相机", "定位"] becomes "相机\n定位". Any page other
        // than 0 or 1 takes the introduction.
        String text = page == 0 ? appInfo.getPrivacyPolicy()
                : page == 1 ? TextUtils.join("\n", appInfo.getPermissions()) : appInfo.getIntroduction();
        Context context = getContext();
        // 16 dp in pixels, used for the outer padding and the gap above the text.
        int padding = DensityUtils.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText(appInfo.getName() + " " + TITLES[page]);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        layout.addView(title);
        // Lets long policy text scroll while the title stays fixed.
        ScrollView scroll = new ScrollView(context);
        TextView content = new TextView(context);
        content.setText(text);
        content.setTextColor(Color.DKGRAY);
        content.setPadding(0, padding, 0, 0);
        scroll.addView(content);
        layout.addView(scroll);
        setContentView(layout);
        show();
    }
}

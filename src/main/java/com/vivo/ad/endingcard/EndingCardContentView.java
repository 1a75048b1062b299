/*
 * Builds a white rounded card of three stacked blocks: a centred column of icon, title, score,
 * downloads-and-size and description; below it the app's elements line; below that the install
 * button row. Each block gets a generated id so the next can sit BELOW it in the RelativeLayout.
 * bindAd fills the elements line and button text from an AdModel and remembers the model for
 * resetState, while the other setters fill single views. Download count and app size share one
 * TextView, so each setter redraws the whole line from both fields.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.unified.base.callback.OnAdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.widget.ActionButton;
import com.vivo.mobilead.unified.base.view.widget.RoundedIconView;
import com.vivo.mobilead.util.ClickInfoUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import java.io.File;

/**
 * The ending card itself: icon, title, score, downloads and size, description, the app's
 * elements (name, developer, version) and the install button.
 */
public class EndingCardContentView extends RelativeLayout {
    private final RoundedIconView icon;
    private final TextView title;
    private final TextView score;
    private final TextView countAndSize;
    private final TextView desc;
    private final TextView elements;
    private final LinearLayout fiveElementLayout;
    private final LinearLayout btnLayout;
    private final ActionButton installView;
    /**
     * Starts empty so a size set before any count still renders, e.g. 2048 KB shows " | 2M".
     */
    private String downloadCount = "";
    private long appSize;
    private AdModel adModel;

    public EndingCardContentView(Context context) {
        super(context);
        // 16dp corners, opaque white.
        setBackground(EndingCardDrawables.createRoundRect(context, 16, "#FFFFFFFF"));
        int padding = DensityUtils.dip2px(context, 22);
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setId(ViewIdUtils.generateViewId());
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new RoundedIconView(context, DensityUtils.dip2px(context, 12));
        // Icon is 60dp square with 12dp rounded corners.
        int iconSize = DensityUtils.dip2px(context, 60);
        infoLayout.addView(icon, iconSize, iconSize);
        title = addText(infoLayout, 18, Color.BLACK);
        score = addText(infoLayout, 13, Color.parseColor("#FDAB19"));
        countAndSize = addText(infoLayout, 12, Color.GRAY);
        desc = addText(infoLayout, 13, Color.DKGRAY);
        LayoutParams infoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // padding is 22dp in pixels, reused for every margin below.
        infoParams.topMargin = padding;
        addView(infoLayout, infoParams);

        fiveElementLayout = new LinearLayout(context);
        fiveElementLayout.setId(ViewIdUtils.generateViewId());
        elements = addText(fiveElementLayout, 10, Color.GRAY);
        LayoutParams elementParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        elementParams.addRule(BELOW, infoLayout.getId());
        elementParams.addRule(ALIGN_PARENT_LEFT);
        // padding / 2 is integer division on pixels, e.g. 66px at density 3 gives an 11dp (33px)
        // top gap.
        elementParams.setMargins(padding, padding / 2, padding, 0);
        addView(fiveElementLayout, elementParams);

        btnLayout = new LinearLayout(context);
        installView = new ActionButton(context);
        installView.applyStyle();
        // Button fills the row's width at 48dp tall.
        btnLayout.addView(installView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 48)));
        LayoutParams btnParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btnParams.addRule(BELOW, fiveElementLayout.getId());
        // Same side margins as the elements line, plus a full 22dp gap under the button to the
        // card's edge.
        btnParams.setMargins(padding, padding / 2, padding, padding);
        addView(btnLayout, btnParams);
    }

    private static TextView addText(LinearLayout parent, int sizeDp, int color) {
        TextView text = new TextView(parent.getContext());
        // The one-argument setTextSize takes scaled pixels (sp), so these sizes follow the user's
        // font scale.
        text.setTextSize(sizeDp);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER);
        parent.addView(text);
        return text;
    }

    public void bindAd(AdModel ad, String sourceAppend) {
        bindAdInfo(ad, sourceAppend);
        setBtnText(ad);
    }

    public void bindAdInfo(AdModel ad, String sourceAppend) {
        this.adModel = ad;
        AppInfo appInfo = ad.getAppInfo();
        // Example: name "Foo", developer "Bar", version "1.2" gives "Foo | Bar | V1.2"; no AppInfo
        // gives an empty line.
        elements.setText(appInfo == null ? "" : appInfo.getName() + " | " + appInfo.getDeveloper() + " | V"
                + appInfo.getVersionName());
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public void setIcon(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }

    public void setIconData(byte[] data, File file) {
        icon.setGifData(data, file);
    }

    public void setScore(float value) {
        // Rounds to one decimal: 4.26 becomes round(42.6) = 43, then 4.3, shown as "★ 4.3"; 4
        // shows as "★ 4.0".
        score.setText("★ " + Math.round(value * 10) / 10f);
    }

    public void setScoreState(boolean showScore) {
        score.setVisibility(showScore ? VISIBLE : GONE);
    }

    public void setDownloadCount(String count) {
        downloadCount = count;
        // appSize is KB and the division is on longs, so 1536 becomes "1M" and anything under 1024
        // becomes "0M"; e.g. count "5000" with 1536 gives "5000 | 1M".
        countAndSize.setText(downloadCount + " | " + appSize / 1024 + "M");
    }

    /** In KB. */
    public void setAppSize(long size) {
        appSize = size;
        // Redraws through setDownloadCount, so the two setters can be called in either order.
        setDownloadCount(downloadCount);
    }

    public void setBtnText(AdModel ad) {
        installView.setText(ad);
    }

    public void setBtnClick(OnAdWidgetClickListener listener) {
        installView.setOnAWClickListener(listener);
    }

    public void setCardClickListener(AdModel ad, OnAdWidgetClickListener listener) {
        ClickInfoUtils.setOnAdWidgetClickListener(this, listener);
    }

    /** Puts the install button back to the ad's own state. */
    public void resetState() {
        // Uses the model from the last bindAd or bindAdInfo, so one of them must have run first.
        setBtnText(adModel);
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    public ActionButton getAdInstallView() {
        return installView;
    }

    public LinearLayout getEndingCardFiveElementView() {
        return fiveElementLayout;
    }
}

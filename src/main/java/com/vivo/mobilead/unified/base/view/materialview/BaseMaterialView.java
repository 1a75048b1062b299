/*
 * Builds the shared pieces of a material ad card: a set of scaled pixel sizes, a privacy row with
 * three links that open a privacy dialog, a close button, a label-plus-close bar, a rating row,
 * and icon loading into a GifImageView. Subclasses call initSizes first, because the static sizes
 * computed there feed the margins and widths used by every builder method. The privacy links share
 * one privacyAction field, which each click sets just before showPrivacyPopup reads it to choose
 * the dialog page. titleView is set by subclasses, and the button-metric getters append its alpha,
 * coordinate and component info to what the parent class reports.
 */
package com.vivo.mobilead.unified.base.view.materialview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdWidgetLinearLayout;
import com.vivo.ad.view.GifImageView;
import com.vivo.ad.view.AdLabelView;
import com.vivo.ad.view.PrivacyDialog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.widget.ActionButton;
import com.vivo.mobilead.unified.base.view.widget.DarkPrivacyLayout;
import com.vivo.mobilead.unified.base.view.widget.LightPrivacyLayout;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AssetUtils;
import com.vivo.mobilead.util.ComponentInfoUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.viewinfo.ViewInfoUtils;

import java.io.File;

import org.json.JSONObject;

public abstract class BaseMaterialView extends AbstractMaterialView {
    /**
     * Static, so every instance of every subclass shares these pixel sizes, and each initSizes
     * call overwrites them with values for that view's scale.
     */
    protected static int spacing3;
    protected static int spacing4;
    protected static int spacing5;
    protected static int spacing6;
    protected static int spacing8;
    protected static int spacing8Point67;
    protected static int spacing10;
    protected static int spacing12;
    protected static int spacing13;
    protected static int size37;
    protected static int size44;
    protected static int size50;
    protected static int size53;
    protected static int size60;
    protected static int size66;
    protected static int size71;
    protected static int size98;
    protected static int size100;
    protected static int size144;
    protected static int size212;
    protected static int size783;
    /**
     * Action button built by subclasses; the getBtn* overrides below measure this view.
     */
    protected ActionButton titleView;
    /**
     * Page index passed to PrivacyDialog.showPage: 0, 1 or 2, set by whichever privacy link was
     * tapped.
     */
    private int privacyAction;
    private PrivacyDialog privacyPopup;

    public BaseMaterialView(Context context) {
        super(context);
    }

    public BaseMaterialView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    /**
     * Uses the default 4dp label corners, because no corners array is passed.
     */
    protected LinearLayout createPrivacyBar(AdModel adModel, final AdParams params, boolean showCloseButton) {
        return createPrivacyContainer(adModel, params, showCloseButton, null);
    }

    /**
     * Opens the privacy dialog at the page in privacyAction; it does nothing without ad data or
     * when the hosting Activity is finishing, which avoids showing a dialog on a dying window.
     */
    private void showPrivacyPopup() {
        if (adData == null) {
            return;
        }
        if (context instanceof Activity
                && ((Activity) context).isFinishing()) {
            return;
        }
        // A new dialog is created on every call and kept in privacyPopup; a missing adParams gives
        // an empty source-append string.
        privacyPopup = new PrivacyDialog(getContext(),
                adData, null == adParams ? "" : adParams.getSourceAppend());
        if (!privacyPopup.isShowing()) {
            // Exceptions from showing the dialog are logged and swallowed, so a failed popup does
            // not crash the click handler.
            try {
                privacyPopup.showPage(privacyAction);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
    }

    /**
     * Converts each dp constant times scale to pixels; with scale 1.5, spacing4 is dip2px(6dp) and
     * size60 is dip2px(90dp). It must run before any builder that reads these fields, or they hold
     * zero or another view's values.
     */
    @Override
    protected void initSizes(AdModel adModel, AdParams params) {
        spacing3 = DensityUtils.dip2px(context, 3 * scale);
        spacing4 = DensityUtils.dip2px(context, 4 * scale);
        spacing5 = DensityUtils.dip2px(context, 5 * scale);
        spacing6 = DensityUtils.dip2px(context, 6 * scale);
        spacing8 = DensityUtils.dip2px(context, 8 * scale);
        spacing8Point67 = DensityUtils.dip2px(context, 8.67f * scale);
        spacing10 = DensityUtils.dip2px(context, 10 * scale);
        spacing12 = DensityUtils.dip2px(context, 12 * scale);
        spacing13 = DensityUtils.dip2px(context, 13 * scale);

        size37 = DensityUtils.dip2px(context, 37 * scale);
        size44 = DensityUtils.dip2px(context, 44 * scale);
        size50 = DensityUtils.dip2px(context, 50 * scale);
        size53 = DensityUtils.dip2px(context, 53 * scale);
        size60 = DensityUtils.dip2px(context, 60 * scale);
        size66 = DensityUtils.dip2px(context, 66 * scale);
        size71 = DensityUtils.dip2px(context, 71 * scale);
        size98 = DensityUtils.dip2px(context, 98 * scale);
        size100 = DensityUtils.dip2px(context, 100 * scale);
        size144 = DensityUtils.dip2px(context, 144 * scale);
        size212 = DensityUtils.dip2px(context, 212 * scale);
        size783 = DensityUtils.dip2px(context, 783 * scale);
    }


    /**
     * Picks a display name by precedence: the app name for app ads, then the quick-app name, then
     * the source name. It returns an empty string for a null model or when none of these applies.
     */
    public String getSourceName(AdModel adModel) {
        String appName = "";
        if (adModel != null) {
            if (AdCheckUtils.isAppAd(adModel)) {
                appName = adModel.getAppInfo().getName();
            } else if (adModel.getQuickAppInfo() != null) {
                appName = adModel.getQuickAppInfo().getName();
            } else if (adModel.getSourceInfo() != null) {
                appName = adModel.getSourceInfo().getName();
            }
        }
        return appName;
    }

    /**
     * Returns null when the model has no AppInfo, so callers must handle a null row. The row
     * reads: developer and version (each only when non-empty), then three underlined links, with a
     * thin divider after every item except the last link.
     */
    protected LinearLayout createPrivacyRow(AdModel adModel, boolean isShowDarkTheme, final String sourceName, int developerMaxWidth, int versionMaxWidth, int color, boolean needTextShadow) {
        if (adModel == null || adModel.getAppInfo() == null) {
            return null;
        }

        AdWidgetLinearLayout privacy;
        if (isShowDarkTheme) {
            privacy = new DarkPrivacyLayout(context);
        } else {
            privacy = new LightPrivacyLayout(context);

        }
        privacy.setOrientation(LinearLayout.HORIZONTAL);
        AppInfo appInfo = adModel.getAppInfo();

        // One LayoutParams object is reused for every divider: 0.5dp wide (not scaled), 10*scale
        // dp tall, with spacing4 on each side.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.height = DensityUtils.dip2px(context, 10 * scale);
        lineParams.width = DensityUtils.dip2px(context, 0.5f);
        lineParams.leftMargin = lineParams.rightMargin = spacing4;


        // Truncated to int, so a scale of 0.8 gives 7.2, which becomes 7dp text.
        final int textSize = (int) (9 * scale);
        if (!TextUtils.isEmpty(appInfo.getDeveloper())) {
            TextView developer = new TextView(context);
            developer.setIncludeFontPadding(false);
            developer.setSingleLine();
            developer.setEllipsize(TextUtils.TruncateAt.END);
            developer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            developer.setTextColor(color);
            developer.setMaxWidth(developerMaxWidth);
            developer.setText(appInfo.getDeveloper());
            privacy.addView(developer);
            if (needTextShadow) {
                developer.setShadowLayer(4, 0, 4, 0x4d000000);
            }
            View divider = new View(context);
            divider.setBackgroundColor(color);
            privacy.addView(divider, lineParams);
        }
        if (!TextUtils.isEmpty(appInfo.getVersionName())) {
            TextView version = new TextView(context);
            version.setIncludeFontPadding(false);
            version.setSingleLine();
            version.setEllipsize(TextUtils.TruncateAt.END);
            version.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            version.setTextColor(color);
            version.setMaxWidth(versionMaxWidth);
            // The version name is prefixed with "V", so "2.1.0" shows as V2.1.0.
            version.setText("V" + appInfo.getVersionName());
            privacy.addView(version);
            if (needTextShadow) {
                version.setShadowLayer(4, 0, 4, 0x4d000000);
            }
            View divider = new View(context);
            divider.setBackgroundColor(color);
            privacy.addView(divider, lineParams);
        }

        TextView privacyPerm = new TextView(context);
        privacyPerm.setIncludeFontPadding(false);
        privacyPerm.setSingleLine();
        privacyPerm.setEllipsize(TextUtils.TruncateAt.END);
        privacyPerm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        privacyPerm.setTextColor(color);
        privacyPerm.setText("隐私");
        privacyPerm.setPaintFlags(privacyPerm.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Each link sets its own page index before opening the dialog; the order of the assignment
        // and the call matters, because showPrivacyPopup reads privacyAction.
        privacyPerm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyAction = 0;
                ReportUtils.reportPrivacyClick(adModel, sourceName);
                showPrivacyPopup();
            }
        });
        privacy.addView(privacyPerm);
        View divider = new View(context);
        divider.setBackgroundColor(color);
        privacy.addView(divider, lineParams);

        TextView perm = new TextView(context);
        perm.setIncludeFontPadding(false);
        perm.setSingleLine();
        perm.setEllipsize(TextUtils.TruncateAt.END);
        perm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        perm.setTextColor(color);
        perm.setText("权限");
        perm.setPaintFlags(perm.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        perm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyAction = 1;
                ReportUtils.reportPrivacyClick(adModel, sourceName);
                showPrivacyPopup();
            }
        });
        privacy.addView(perm);
        divider = new View(context);
        divider.setBackgroundColor(color);
        privacy.addView(divider, lineParams);

        TextView intro = new TextView(context);
        intro.setIncludeFontPadding(false);
        intro.setSingleLine();
        intro.setEllipsize(TextUtils.TruncateAt.END);
        intro.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        intro.setTextColor(color);
        intro.setText("介绍");
        intro.setPaintFlags(intro.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        intro.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyAction = 2;
                ReportUtils.reportPrivacyClick(adModel, sourceName);
                showPrivacyPopup();
            }
        });
        privacy.addView(intro);

        // Clicks on the row container itself go to the shared ad-widget listener; the links keep
        // their own handlers.
        privacy.setOnADWidgetClickListener(adWidgetClickListener);
        if (needTextShadow) {
            intro.setShadowLayer(4, 0, 4, 0x4d000000);
            perm.setShadowLayer(4, 0, 4, 0x4d000000);
            privacyPerm.setShadowLayer(4, 0, 4, 0x4d000000);
        }
        return privacy;
    }

    /**
     * Builds a padded container holding the close icon and stores it in closeContainer, replacing
     * any earlier one. With a background, the padding is 2dp, a rounded 4dp backdrop is added, and
     * the icon is 11.3dp; without one, the padding is 6dp and the icon is 8dp, with no scaling in
     * either case.
     */
    protected RelativeLayout createCloseButton(boolean needBackground) {
        int margin = DensityUtils.dip2px(getContext(), needBackground ? 2.0f : 6.0f);
        closeContainer = new RelativeLayout(getContext());
        if (needBackground) {
            float d = DensityUtils.dip2px(getContext(), 4.0f);
            float[] r = new float[]{d, d, d, d, d, d, d, d};
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setColor(Color.parseColor("#78000000")); //设置颜色
            gd.setCornerRadii(r);
            closeContainer.setBackgroundDrawable(gd);
        }
        closeContainer.setPadding(margin, margin, margin, margin);
        closeContainer.setContentDescription("closeContainer");
        ImageView inside = new ImageView(getContext());
        inside.setImageDrawable(AssetUtils.getDrawable(getContext(), needBackground ? "vivo_module_express_close_new.png" : "vivo_module_express_close.png"));
        float pureSize = !needBackground ? 8.0f : 11.3f; // 更新样式
        int pureSizeDp = DensityUtils.dip2px(getContext(), pureSize);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pureSizeDp, pureSizeDp);
        closeContainer.addView(inside, layoutParams);
        // The listener looks up closeClickListener at click time, so the field must be set before
        // the user can tap.
        closeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClickListener.onClick(v);
            }
        });
        return closeContainer;
    }

    /**
     * Loads a bitmap or GIF asynchronously. Each result is posted to this view's message queue, so
     * the image view is updated on the UI thread whatever thread the loader calls back on.
     */
    protected void loadImageInto(final GifImageView imageView, String url) {
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String picUrl, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onGifLoaded(final String url, byte[] rawData, final File imageFile) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            // The overlay color is set before the GIF data is applied.
                            imageView.setGifRoundWithOverlayColor(Color.parseColor("#FFFFFF"));
                            imageView.setGifData(rawData, imageFile);
                        }
                    }
                });
            }


        });
    }

    /**
     * Returns null for null AppInfo. It always adds the size text, and adds the star, score,
     * divider, download count and a second divider only when rating is enabled.
     */
    @Override
    protected LinearLayout createRatingRow(AppInfo appInfo) {
        if (appInfo == null) {
            return null;
        }
        LinearLayout ratingWrapper = new LinearLayout(context);
        ratingWrapper.setOrientation(LinearLayout.HORIZONTAL);
        ratingWrapper.setGravity(Gravity.CENTER_VERTICAL);
        // 评分
        if (adData.isRatingEnabled() && appInfo != null) {
            // 星星
            Bitmap pressedImg = AssetUtils.getBitmap(context, "vivo_module_biz_ui_rating_press.png");
            ImageView star = new ImageView(context);
            int starSize = DensityUtils.dip2px(context, 9 * scale);
            LinearLayout.LayoutParams starLp = new LinearLayout.LayoutParams(starSize, starSize);
            star.setImageBitmap(pressedImg);
            ratingWrapper.addView(star, starLp);
            //评分
            TextView ratingText = new TextView(getContext());
            ratingText.setTextColor(Color.parseColor("#FDAB19"));
            ratingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * scale);
            // Rounds the score to one decimal: 4.26 becomes 42.6, rounds to 43, and shows as 4.3.
            ratingText.setText(String.valueOf(Math.round(appInfo.getScore() * 10) / 10f));
            LinearLayout.LayoutParams ratingLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ratingLp.setMargins(DensityUtils.dip2px(getContext(), 1 * scale), 0, 0, 0);
            ratingWrapper.addView(ratingText, ratingLp);
            // 分隔线
            View line1 = new View(getContext());
            line1.setBackgroundColor(Color.parseColor("#ECECEC"));
            LinearLayout.LayoutParams line1Lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), spacing6);
            line1Lp.setMargins(spacing6, 0, spacing6, 0);
            ratingWrapper.addView(line1, line1Lp);
            // 应用
            TextView applicationCount = new TextView(getContext());
            applicationCount.setTextColor(Color.parseColor("#888888"));
            applicationCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * scale);
            applicationCount.setText(getDownloadCountText(appInfo));
            applicationCount.setLines(1);
            // 添加图标
            Drawable drawableLeft = AssetUtils.getDrawable(context, "vivo_module_biz_ui_download_gray.png");
            if (drawableLeft != null) {
                // The drawable's intrinsic width and height are treated as dp values and converted
                // to pixels for its bounds.
                drawableLeft.setBounds(0, 0, DensityUtils.dip2px(getContext(), drawableLeft.getMinimumWidth()),
                        DensityUtils.dip2px(getContext(), drawableLeft.getIntrinsicHeight()));
                applicationCount.setCompoundDrawables(drawableLeft, null, null, null);
                applicationCount.setCompoundDrawablePadding(spacing4);
            }
            ratingWrapper.addView(applicationCount);
            // 分隔线
            View line2 = new View(getContext());
            line2.setBackgroundColor(Color.parseColor("#ECECEC"));
            LinearLayout.LayoutParams line2Lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), spacing6);
            line2Lp.setMargins(spacing6, 0, spacing6, 0);
            ratingWrapper.addView(line2, line2Lp);
        }

        // 大小
        final TextView size = new TextView(context);
        size.setTextColor(Color.parseColor("#888888"));
        size.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * scale);
        // Divides the app size by 1024 and appends M.
        size.setText(appInfo.getSize() / 1024 + "M");
        size.setLines(1);

        ratingWrapper.addView(size);
        return ratingWrapper;
    }

    /**
     * A null or empty corners array falls back to the default 4dp corners from createLabelLayout.
     */
    protected LinearLayout createPrivacyContainer(AdModel adModel, AdParams adParams, boolean showCloseButton, float[] corners) {
        LinearLayout closeRow = new LinearLayout(getContext());
        closeRow.setOrientation(LinearLayout.HORIZONTAL);
        closeRow.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams privacyLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 15f));
        privacyLp.gravity = Gravity.CENTER;
        if (corners != null && corners.length != 0) {
            closeRow.addView(createLabelLayout(adModel, adParams, corners), privacyLp);
        } else {
            closeRow.addView(createLabelLayout(adModel, adParams), privacyLp);
        }
        if (showCloseButton) {

            int left = DensityUtils.dip2px(getContext(), 7 * scale);
            int right = DensityUtils.dip2px(getContext(), 13.67f * scale);
            RelativeLayout closebutton = createCloseButton(true);
            LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            closeLp.setMargins(left, 0, right, 0);
            closeRow.addView(closebutton, closeLp);
        }
        return closeRow;
    }

    /**
     * Keeps the shape from the parent class but replaces its fill color.
     */
    @Override
    protected GradientDrawable createRoundBackground(float[] r) {
        GradientDrawable gradientDrawable = super.createRoundBackground(r);
        gradientDrawable.setColor(Color.parseColor("#78000000"));
        return gradientDrawable;
    }

    @Override
    protected AdLabelView createLabelView(Context context) {
        // Label text is (int)(10*scale) in white, with 4*scale dp horizontal padding.
        AdLabelView labelView = new AdLabelView(getContext());
        labelView.setLabelTextStyle((int) (10 * scale), Color.WHITE);
        int marginh = DensityUtils.dip2px(getContext(), 4 * scale);
        labelView.setPadding(marginh, 0, marginh, 0);
        return labelView;
    }

    @Override
    protected LinearLayout createLabelLayout(AdModel adModel, AdParams adParams) {
        // Eight equal radii, as x/y pairs for each of the four corners, give 4dp rounding on every
        // corner.
        float d = DensityUtils.dip2px(getContext(), 4.0f);
        return createLabelLayout(adModel, adParams, new float[]{d, d, d, d, d, d, d, d});
    }

    /**
     * When the parent returns a usable value (not "-1" and not empty), this button's alpha is
     * appended after a comma, as in "parent,alpha"; otherwise only this button's alpha is
     * returned.
     */
    @Override
    public String getBtnAlpha() {
        String btnAlpha = super.getBtnAlpha();
        return !"-1".equals(btnAlpha) && !TextUtils.isEmpty(btnAlpha)
                ? btnAlpha + "," + ViewInfoUtils.getAlpha(titleView)
                : String.valueOf(ViewInfoUtils.getAlpha(titleView));
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        return ComponentInfoUtils.getComponentInfo(titleView);
    }

    /**
     * Same merge as getBtnAlpha, but joined with ";" and falling back to the button's coordinate
     * alone when the parent's value is empty.
     */
    @Override
    public String getBtnCoordinate() {
        String btnCoordinate = super.getBtnCoordinate();
        if (TextUtils.isEmpty(btnCoordinate)) {
            return ViewInfoUtils.getCoordinate(titleView);
        }
        return btnCoordinate + ";" + ViewInfoUtils.getCoordinate(titleView);
    }
}

/*
 * Lays out an ad card from top to bottom: a title row (icon, source name, optional rating,
 * subtitle), a full-width action button, then a fixed-size material area holding either a video
 * view (material type 4) or an image. The material area also carries extra overlay views, a
 * top-right label and close bar and, for app ads, a bottom privacy row. initSizes builds all of
 * this and then starts loading the material. onImageLoaded puts the bitmap into the image views,
 * adds a blurred copy behind everything, and reports the render result.
 */
package com.vivo.mobilead.unified.base.view.materialview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.widget.ActionButton;
import com.vivo.mobilead.unified.base.view.widget.RoundedIconView;
import com.vivo.mobilead.util.AdExtraUtils;
import com.vivo.mobilead.util.AdModelUtils;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdTrackUtils;
import com.vivo.mobilead.util.AppNameUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

public class ImageMaterialView extends BaseMaterialView {
    /**
     * Only created for non-video material; it stays null when the container holds a video.
     */
    private ImageView mainImageView;

    public ImageMaterialView(Context context) {
        super(context);
    }

    /**
     * A null or recycled bitmap counts as a successful render only for video material, where the
     * picture is not the main content. Otherwise, the blur callback reports success whether the
     * blur succeeds or fails.
     */
    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            onRenderResult(AdModelUtils.getMaterialType(adData) == 4);
            return;
        }
        if (mainImageView != null) {
            mainImageView.setImageBitmap(bitmap);
            //适配模糊背景
            if(coverImageView != null){
                coverImageView.setImageBitmap(bitmap);
            }
        }
        // The blur runs on a copy scaled to a third of the container; at scale 1, that is
        // dip2px(333.33dp)/3 by dip2px(187.5dp)/3.
        Bitmap mainBitmap = BitmapUtils.scale(bitmap, getMaterialContainerWidth()/3, getMaterialContainerHeight()/3);
        // 毛玻璃效果
        BitmapUtils.blur(mainBitmap, 3, 50, new BitmapUtils.BlurCallback() {

            @Override
            public void onSuccess(final Bitmap blurBitmap) {
                if(materialContainer != null){
                    ImageView backgroundImageView = new ImageView(getContext());
                    backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    backgroundImageView.setImageBitmap(blurBitmap);
                    // Inserted at index 0, so the blurred image sits behind the main view and
                    // every overlay already added.
                    materialContainer.addView(backgroundImageView, 0, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                onRenderResult(true);
            }

            @Override
            public void onFailure() {
                onRenderResult(true);
            }
        });
    }

    @Override
    protected void initSizes(AdModel adModel, final AdParams adParams) {
        super.initSizes(adModel, adParams);
        String sourceAppend = "";
        if (adParams == null) {
            sourceAppend = "";
        } else {
            sourceAppend = adParams.getSourceAppend();
        }
        LinearLayout.LayoutParams linearlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout titleRow = createTitleRow(sourceAppend);
        contentLayout.addView(titleRow, linearlp);

        titleView = new ActionButton(getContext());
        titleView.applyStyle();
        titleView.setText(adModel);
        titleView.setOnAWClickListener(adWidgetClickListener);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        // Adds the button to contentLayout with a height of size44 and spacing13 above and below.
        AdTrackUtils.setup(getContext(), 5, adModel, titleView);

        linearlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size44);
        linearlp.bottomMargin = linearlp.topMargin = spacing13;
        contentLayout.addView(titleView, linearlp);

        int materialType = AdModelUtils.getMaterialType(adModel);
        if (materialType == 4) {
            // 视频
            materialContainer = createVideoContainer();
            videoView = createVideoView();
            Boolean mute = null;
            // Without adParams, mute stays null and the video view receives null audio-focus data.
            if (adParams != null) {
                mute = adParams.getAudioFocus();
            }
            videoView.bindData(adModel,
                    (adParams != null) ? adParams.getSourceAppend() : "", "4", mute);
            materialContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
            materialContainer.setOnADWidgetClickListener(adWidgetClickListener);
            // Video material registers the video view itself for ad events, while image material
            // registers the whole container.
            registerAdView(videoView, adModel);
        } else {
            materialContainer = createImageContainer();
            mainImageView = createMainImageView();
            materialContainer.addView(mainImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            materialContainer.setOnADWidgetClickListener(adWidgetClickListener);
            registerAdView(materialContainer, adModel);
        }
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
                getMaterialContainerWidth(), getMaterialContainerHeight());
        contentLayout.addView(materialContainer, mainParams);
        initExtraViews(adModel);
        float side = 11 * scale;
        // The extra view is built after the material container is attached and sized, and the
        // existing extraView is passed in and replaced by the result.
        extraView = AdExtraUtils.createExtraView(context,materialContainer,adModel,10*scale,side,side,scale >= 1 ? 18 : 16,extraView, adWidgetClickListener);

        RelativeLayout.LayoutParams privacyAndCloseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        privacyAndCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        privacyAndCloseParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        privacyAndCloseParams.topMargin = spacing8Point67;
        // The label and close bar is pinned top-right, spacing8Point67 below the top edge.
        LinearLayout privacyBar = createPrivacyBar(adModel, adParams, true);
        materialContainer.addView(privacyBar, privacyAndCloseParams);

        if (AdCheckUtils.isAppAd(adModel)) {
            privacyAndCloseParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            privacyAndCloseParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            privacyAndCloseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            privacyAndCloseParams.bottomMargin = spacing5;
            // White text, with shadows to keep it readable over the material.
            LinearLayout privacyRow = createPrivacyRow(adModel, AdModelUtils.getMaterialType(adModel) == 4,
                    sourceAppend, size144, size53, Color.WHITE,
                    true);
            materialContainer.addView(privacyRow, privacyAndCloseParams);
        }

        // Loading starts last, once every view the image callback touches is in place.
        loadMaterial(AdModelUtils.getMaterial(adModel));
    }
    @Override
    protected int getMaterialContainerHeight() {
        // Both dimensions scale with scale, keeping a 333.33:187.5 ratio (about 16:9).
        return DensityUtils.dip2px(getContext(), 187.5f*scale);
    }

    @Override
    protected int getMaterialContainerWidth() {
        return DensityUtils.dip2px(getContext(), 333.33f*scale);
    }

    @Override
    protected int[] getMinSize() {
        return new int[]{240,228};
    }

    /**
     * The icon is a size60 square with 14*scale dp corners, loaded asynchronously through
     * loadImageInto. The text column stacks the source name and, only when rating is enabled and
     * AppInfo exists, the rating row, followed by the subtitle.
     */
    private LinearLayout createTitleRow(String source) {
        LinearLayout title = new LinearLayout(context);
        title.setOrientation(LinearLayout.HORIZONTAL);

        RoundedIconView icon = new RoundedIconView(context, DensityUtils.dip2px(context, 14*scale));
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(size60, size60);
        iconLp.rightMargin = spacing12;
        icon.setLayoutParams(iconLp);
        icon.setOnADWidgetClickListener(adWidgetClickListener);
        loadImageInto(icon, AdModelUtils.getIconUrl(adData));
        title.addView(icon);

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);

        final TextView sourceText = new TextView(context);
        // Opaque dark grey.
        sourceText.setTextColor(0xFF333333);
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14*scale);
        sourceText.setSingleLine();
        AppNameUtils.bindAppName(context, adData, sourceText, getSourceName(adData), scale);
        sourceText.setMaxWidth(size783);
        sourceText.setEllipsize(TextUtils.TruncateAt.END);
        textContainer.addView(sourceText);

        if (adData.isRatingEnabled()&& adData.getAppInfo() != null) {
            LinearLayout.LayoutParams ratingLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ratingLp.topMargin = spacing3;
            ratingLp.gravity = Gravity.CENTER_VERTICAL;
            textContainer.addView(createRatingRow(adData.getAppInfo()), ratingLp);
        }

        final TextView subtitle = new TextView(context);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10*scale);
        subtitle.setTextColor(Color.GRAY);
        subtitle.setMaxWidth(size783);
        subtitle.setSingleLine();
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
        subtitle.setText(AdModelUtils.getSubtitle(adData));
        LinearLayout.LayoutParams subtitleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleLp.topMargin = spacing3;
        textContainer.addView(subtitle, subtitleLp);

        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.gravity = Gravity.CENTER_VERTICAL;
        title.addView(textContainer, textLp);
        return title;
    }
}

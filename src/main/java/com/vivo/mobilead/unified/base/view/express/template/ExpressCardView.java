/*
 * Builds an express ad card: a vertical column holding the image or video material, with a label
 * and close button over it, then a description, an app info row for download ads, an action button
 * and an optional extra view, all wrapped in an animated container. initSizes builds the column
 * through createMaterialLayout and then chooses the wrapper from templateType. onImageLoaded puts
 * the bitmap into the image views, adds a blurred, downscaled copy behind the material and then
 * reports the render result. showContent passes through only once animationDone is true, which
 * happens when the wrapper's animation ends or when setAnimationEnable(false) is called.
 */
package com.vivo.mobilead.unified.base.view.express.template;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdLabelView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.materialview.BaseMaterialView;
import com.vivo.mobilead.unified.base.view.widget.ActionButton;
import com.vivo.mobilead.unified.base.view.widget.RoundedIconView;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdExtraUtils;
import com.vivo.mobilead.util.AdModelUtils;
import com.vivo.mobilead.util.AdTrackUtils;
import com.vivo.mobilead.util.AssetUtils;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ThemeUtils;

public class ExpressCardView extends BaseMaterialView {
  /**
   * Set only for non-video material, so it stays null for video ads and onImageLoaded then skips
   * both image views.
   */
  private ImageView materialImage;
  /**
   * Null until initSizes runs, which is why setAnimationEnable checks it first.
   */
  private AnimationContainer animationContainer;
  /**
   * The value 52 selects the padded wrapper and any other value selects the sliding one.
   */
  private int templateType;

  public ExpressCardView(Context context, int templateType) {
    // templateType is assigned only after the delegated constructor returns, so any code run
    // during super construction still sees 0.
    this(context, null);
    this.templateType = templateType;
  }

  public ExpressCardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExpressCardView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override protected GradientDrawable createRoundBackground(float[] radius) {
    GradientDrawable bg = super.createRoundBackground(radius);
    // Keeps the base class's rounded shape and replaces only its fill with translucent black.
    bg.setColor(Color.parseColor("#4C000000"));
    return bg;
  }

  @Override
  protected void initSizes(AdModel model, AdParams adParams) {
    super.initSizes(model, adParams);
    // An empty string stands in when there are no params, so later calls never receive a null
    // source.
    String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();
    setBackgroundColor(ThemeUtils.getBackgroundColor(model));

    if (AdCheckUtils.isDownloadAd(model)) {
      // The source label is added before the animation wrapper, so it comes first in
      // contentLayout.
      addSourceLabel(contentLayout, model, sourceAppend);
    }

    // This call assigns materialContainer, materialImage or videoView, and titleView. All of these
    // must exist before loadMaterial, because the image callback writes into them.
    LinearLayout row = createMaterialLayout();

    // template 52 wraps the card in a padded container, the others in a sliding one
    if (templateType == 52) {
      row.setBackgroundColor(Color.parseColor("#4DFFFFFF"));
      animationContainer = new PaddedAnimationView(getContext());
      // At scale 1 the padding is 32.67dp on the left and right and 48dp on the top and bottom,
      // converted to pixels.
      int paddingLeft = DensityUtils.dip2px(getContext(), 32.67f * scale);
      int paddingNorm = DensityUtils.dip2px(getContext(), 48f * scale);
      animationContainer.setPadding(paddingLeft, paddingNorm, paddingLeft, paddingNorm);
      animationContainer.addView(row);
    } else {
      animationContainer = new SlideAnimationView(getContext(), scale);
      row.setBackgroundColor(Color.parseColor("#99FFF2E0"));
      // The sliding wrapper takes the row through attachContent, whereas the padded one uses a
      // plain addView.
      animationContainer.attachContent(row);
    }

    setPadding(0, 0, 0, 0);
    animationContainer.setAnimatorListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        // The flag must be set before showContent is called, otherwise the gate in showContent
        // would return at once.
        animationDone = true;
        showContent();
      }
    });
    contentLayout.addView(animationContainer);

    // Runs last so that the loaded image finds every target view already built.
    loadMaterial(AdModelUtils.getMaterial(model));
  }

  @Override protected AdLabelView createLabelView(Context context) {
    AdLabelView tagView = new AdLabelView(context);
    int padH = DensityUtils.dip2px(getContext(), 4f);
    int padV = DensityUtils.dip2px(getContext(), 2f);
    tagView.setPadding(padH, padV, padH, padV);
    tagView.setLabelTextStyle(10, Color.WHITE);
    return tagView;
  }

  @Override public void onImageLoaded(String source, Bitmap bitmap) {
    // A missing or recycled bitmap counts as success only for video material (type 4), where the
    // image is not what gets shown.
    if (null == bitmap || bitmap.isRecycled()) {
      onRenderResult(AdModelUtils.getMaterialType(adData) == 4);
      return;
    }
    if (materialImage != null) {
      materialImage.setImageBitmap(bitmap);
      // The cover image is updated only when the image material view exists.
      if (coverImageView != null) {
        coverImageView.setImageBitmap(bitmap);
      }
    }
    // Integer division shrinks each side to a third. For example, if dip2px returns 536 for the
    // width, the blur source is 178 pixels wide.
    Bitmap shrunkBitmap =
        BitmapUtils.scale(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);

    // Either blur outcome reports success, so a failed blur never fails the render.
    BitmapUtils.blur(shrunkBitmap, 3f, 50, new BitmapUtils.BlurCallback() {
      @Override public void onSuccess(Bitmap bitmap) {
        if (materialContainer != null) {
          // blurred copy goes behind the material
          ImageView blurImageView = new ImageView(getContext());
          blurImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          blurImageView.setImageBitmap(bitmap);
          // Index 0 puts the blurred copy below the material, label and close button that were
          // already added.
          materialContainer.addView(blurImageView, 0,
              new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT));
        }
        onRenderResult(true);
      }

      @Override public void onFailure() {
        onRenderResult(true);
      }
    });
  }

  /**
   * Builds the card column and fills shared fields (contentType, materialContainer, videoView or
   * materialImage, closeContainer, titleView, extraView) that other methods read later.
   */
  private LinearLayout createMaterialLayout() {
    int padding12 = DensityUtils.dip2px(getContext(), 12f * scale);

    LinearLayout materialLayout = new LinearLayout(getContext());
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getMaterialContainerWidth(),
        LinearLayout.LayoutParams.WRAP_CONTENT);
    materialLayout.setLayoutParams(layoutParams);
    materialLayout.setOrientation(LinearLayout.VERTICAL);

    // Material type 4 takes the video branch. Both branches set contentType to 0.
    if (AdModelUtils.getMaterialType(adData) == 4) {
      contentType = 0;

      materialContainer = createVideoContainer();

      videoView = createVideoView();

      Boolean mute = null;

      if (adParams != null) {
        mute = adParams.getAudioFocus();
      }
      // The literal "4" is passed to bindData as it stands; mute stays null when there are no
      // params.
      videoView.bindData(this.adData, adParams == null ? "" : adParams.getSourceAppend(), "4", mute);
      // The video view keeps its own layout size, copied into new LinearLayout params.
      materialContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
      materialContainer.setOnADWidgetClickListener(adWidgetClickListener);

      // For video the view itself is registered, while for images the whole container is.
      registerAdView(videoView, this.adData);
    } else {
      contentType = 0;

      materialContainer = createImageContainer();

      materialImage = createMainImageView();
      materialContainer.addView(materialImage,
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      materialContainer.setOnADWidgetClickListener(adWidgetClickListener);

      registerAdView(materialContainer, this.adData);
    }

    materialLayout.addView(materialContainer,
        new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
    initExtraViews(adData);
    RelativeLayout.LayoutParams adLabelLayoutParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The label sits at the top left and the close button at the top right, both inset by 12dp
    // times scale.
    adLabelLayoutParams.topMargin = padding12;
    adLabelLayoutParams.leftMargin = padding12;
    materialContainer.addView(createLabelLayout(adData, adParams), adLabelLayoutParams);
    int button24 = DensityUtils.dip2px(getContext(), scale * 24f);
    RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(button24, button24);
    // A 24dp close box placed flush with the right edge.
    closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    closeLayoutParams.setMargins(0, padding12, padding12, 0);
    materialContainer.addView(createCloseButton(), closeLayoutParams);

    TextView descriptionView = createDescriptionView(2, adData);
    LinearLayout.LayoutParams layoutParamsDescription = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParamsDescription.setMargins(padding12, padding12, padding12, 0);
    materialLayout.addView(descriptionView, layoutParamsDescription);

    final boolean isDownload = AdCheckUtils.isDownloadAd(adData);

    // Only download ads get the 24dp-tall icon and name row between the description and the
    // button.
    if (isDownload) {
      LinearLayout container = createInfoRow();
      LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 24f * scale));
      containerParams.topMargin = padding12;
      containerParams.leftMargin = padding12;
      containerParams.rightMargin = padding12;
      materialLayout.addView(container, containerParams);
    }

    titleView = new ActionButton(getContext());
    titleView.applyStyle();
    titleView.setText(adData);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f * scale);
    titleView.setOnAWClickListener(adWidgetClickListener);
    // The action button is 244 by 48 dp times scale and is centered horizontally below a 28.67dp
    // gap.
    int width = DensityUtils.dip2px(getContext(), 244f * scale);
    int defaultHeight = DensityUtils.dip2px(getContext(), 48f * scale);
    titleView.setWidth(width);
    titleView.setHeight(defaultHeight);
    LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(width, defaultHeight);
    textLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 28.67f * scale);
    textLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    materialLayout.addView(titleView, textLayoutParams);
    // With an extra view, a 20.67dp placeholder row follows the button after an 8dp gap. Without
    // one, the button instead gets a 28dp bottom margin.
    if (AdExtraUtils.hasExtraView(context, materialLayout, adData)) {
      LinearLayout.LayoutParams placeHolderParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 20.67f * scale));
      placeHolderParams.topMargin = DensityUtils.dip2px(getContext(), 8f * scale);
      placeHolderParams.gravity = Gravity.CENTER_HORIZONTAL;
      extraView = AdExtraUtils.addExtraView(context, materialLayout, placeHolderParams, adData,
          (int) (12f * scale), extraView, adWidgetClickListener);
    } else {
      // These params are already attached to titleView, so changing the margin here still applies
      // at the next layout.
      textLayoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 28f * scale);
    }

    AdTrackUtils.setup(context, 5, adData, titleView);
    return materialLayout;
  }

  /**
   * Builds a horizontal row with a 24dp square icon, which is clickable and loaded from the icon
   * URL, followed by a one-line app name ellipsized at the end.
   */
  private LinearLayout createInfoRow() {

    int imageSize24 = DensityUtils.dip2px(getContext(), 24f * scale);
    int ic4 = DensityUtils.dip2px(getContext(), 4f * scale);

    LinearLayout container = new LinearLayout(getContext());
    RoundedIconView iconImage = new RoundedIconView(getContext(), ic4);
    iconImage.setOnADWidgetClickListener(adWidgetClickListener);
    container.addView(iconImage, imageSize24, imageSize24);

    loadImageInto(iconImage, AdModelUtils.getIconUrl(adData));

    TextView cpName = new TextView(getContext());
    cpName.setTextColor(Color.parseColor("#A5000000"));
    cpName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f * scale);
    cpName.setMaxLines(1);
    cpName.setEllipsize(TextUtils.TruncateAt.END);
    cpName.setIncludeFontPadding(false);
    cpName.setText(AdModelUtils.getAppName(adData));
    cpName.setText(adData.getAppInfo().getName());
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 8f * scale);
    layoutParams.gravity = Gravity.CENTER_VERTICAL;
    container.addView(cpName, layoutParams);
    return container;
  }


  /**
   * Builds an 8dp close icon centered in a container, stores that container in closeContainer and
   * gives it a rounded translucent background.
   */
  private RelativeLayout createCloseButton() {
    int imageSize = DensityUtils.dip2px(getContext(), 8f * scale);

    RelativeLayout closeCont = closeContainer = new RelativeLayout(getContext());
    closeCont.setContentDescription("closeContainer");
    ImageView closeButton = new ImageView(getContext());
    closeButton.setImageDrawable(AssetUtils.getDrawable(getContext(), "vivo_module_express_close.png"));
    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
    contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    closeCont.addView(closeButton, contentParams);

    closeCont.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // closeClickListener is read when the click happens, not when the button is built.
        closeClickListener.onClick(v);
      }
    });
    int radius = DensityUtils.dip2px(getContext(), 12f * scale);
    // Eight values give each corner's x and y radius. 12dp times scale is half the 24dp box, so
    // the box is drawn as a circle.
    float[] rs = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(Color.parseColor("#4C000000"));
    drawable.setCornerRadii(rs);
    closeCont.setBackground(drawable);
    return closeCont;
  }

  @Override protected int[] getMinSize() {
    return new int[]{240, 377};
  }

  @Override protected int getMaterialContainerHeight() {
    // At scale 1 the material area is 268 by 214.33 dp, and both the layout and the blur downscale
    // use these same getters.
    return DensityUtils.dip2px(getContext(), 214.33f * scale);
  }

  @Override protected int getMaterialContainerWidth() {
    return DensityUtils.dip2px(getContext(), 268f * scale);
  }

  /**
   * Stays false until the wrapper's animation ends, or is set to true when animation is disabled.
   */
  private boolean animationDone;

  @Override protected void showContent() {
    // Until the animation finishes, the base class's showContent is held back entirely.
    if (!animationDone) {
      return;
    }
    super.showContent();
  }

  /**
   * Disabling animation sets animationDone to true so that showContent runs immediately. Enabling
   * it resets the flag to false until onAnimationEnd fires. If this is called before initSizes,
   * only the flag changes.
   */
  public void setAnimationEnable(boolean enable) {
    if (animationContainer != null) {
      animationContainer.setAnimationEnable(enable);
    }
    animationDone = !enable;
  }
}

/*
 * Builds an ad ending card screen. It stacks a centered 203 dp background image with a dark mask,
 * a full-size container, a content card, a close control, an ad label and a bottom promotion tag.
 * The constructor's `style` picks the close control once: a text button for 0, a reward countdown
 * for 1. Most setters only forward data to the `EndingCardContentView`, while `bindAdData` places
 * the close control and label in opposite top corners. `onTouchEvent` records the release point
 * that the background click handler later turns into a `ClickInfo`.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.SlideConfig;
import com.vivo.ad.view.SlideGuideView;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.view.PromotionTagView;
import com.vivo.mobilead.unified.base.view.reward.RewardCountdownView;
import com.vivo.mobilead.util.ClickInfoUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.InstallButtonUtils;
import com.vivo.mobilead.util.PromotionTagUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * Views added to this layout draw in the order they were added, so the sequence in `initViews` and
 * `postRecoverViews` decides which control sits on top.
 */
public class EndingCardView extends BaseEndingCardView implements EndingCardController, S3View {

    private ImageView backgroundImage;
    private View backgroundMask;
    private com.vivo.ad.view.AdLabelView adLabel;
    private EndingCardContentView endingCard;

    private RelativeLayout contentContainer;
    private RelativeLayout.LayoutParams closeLayoutParams;
    private RelativeLayout.LayoutParams adLabelLayoutParams;

    private Context context;
    /**
     * View-local coordinates of the last `ACTION_UP`, read by the background click handler in
     * `setBgClick`.
     */
    private int touchX;
    private int touchY;
    /**
     * Screen coordinates of the same `ACTION_UP`, passed alongside the local ones when the click
     * info is built.
     */
    private int touchRawX;
    private int touchRawY;
    /**
     * Kept so the click handlers can ask `ClickAreaUtils` at click time whether the card or the
     * background may be clicked for this ad.
     */
    private com.vivo.ad.model.AdModel adModel;
    private String sceneCodeThree = "3";
    private String sceneCodeFour = "4";
    private String sceneCodeFive = "5";
    /**
     * 0 creates the text close button and 1 creates the reward countdown; any other value creates
     * neither, so every style-guarded method then does nothing.
     */
    private int style = 0;

    /**
     * `initViews` must run here, before any bind call, because `bindAdData` writes into the
     * `closeLayoutParams` and `adLabelLayoutParams` objects that it creates.
     */
    public EndingCardView(Context context, com.vivo.ad.model.AdModel ad, int style) {
        super(context);
        this.adModel = ad;
        initViews(context, style);
    }

    @Override
    public void showSlideGuide() {
        // Does nothing unless the ad's interaction data exists and enables sliding.
        if (adInfo == null || adInfo.getInteraction() == null || !adInfo.getInteraction().isSlideEnabled()) {
            return;
        }
        // The guide is created and attached only once; later calls skip this block and only reset
        // its background.
        if (slideGuideView == null) {
            slideGuideView = new SlideGuideView(getContext());
            slideGuideView.setTag(9);
            slideGuideView.setOnADWidgetClickListener(new com.vivo.mobilead.unified.base.callback.OnAdWidgetClickListener() {
                @Override
                public void onClick(View view, com.vivo.mobilead.model.ClickInfo clickInfo) {
                    // The guide hides itself after the first accepted slide, and the click is
                    // forwarded only when the ad info, the click info and a listener are all
                    // present.
                    slideGuideView.setVisibility(GONE);
                    if (adInfo != null && clickInfo != null) {
                        if (adClickListener != null) {
                            // clear the offsets before reporting the slide click
                            clickInfo.setOffsetX(0.0).setOffsetY(0.0);
                            adClickListener.onSlideClick(clickInfo);
                        }
                    }
                }
            });

            // Falls back to a 10 distance threshold when the interaction carries no slide config.
            SlideConfig slideInteraction = adInfo.getInteraction().getSlideConfig();
            if(slideInteraction!=null){
                slideGuideView.setDistanceThreshold(slideInteraction.getDistanceThreshold());
            }else{
                slideGuideView.setDistanceThreshold(10f);
            }

            slideGuideView.setSlideArea(adInfo.getInteraction().getSlideArea());
            // MATCH_PARENT on both sides, so the guide covers the whole content area.
            contentContainer.addView(slideGuideView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // Runs on every call, so a repeated call restores the 0x66 alpha gray overlay even on an
        // existing guide.
        slideGuideView.setImageDrawable(new ColorDrawable(0x66333333));// 背景色
    }

    @Override
    public void rearrangeInstallButton() {
        // Moves the install button out of the card's button row and reattaches it directly to this
        // view at the same on-screen spot.
        LinearLayout btnLayout = endingCard.getEndingCardBtnLayout();
        btnLayout.removeView(endingCard.getAdInstallView());
        // A blank view with the button's old layout params keeps the row's size unchanged, so the
        // rest of the card does not shift.
        View view = new View(getContext());

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) endingCard.getAdInstallView().getLayoutParams();
        btnLayout.addView(view, lp);

        RelativeLayout.LayoutParams endingCardLayoutParams = (RelativeLayout.LayoutParams) endingCard.getEndingCardBtnLayout().getLayoutParams();
        RelativeLayout.LayoutParams installParams = null;

        if (isLandscape()) {
            installParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 286), DensityUtils.dip2px(context, 48));
            // The card's top plus the row's top converts the row position into this view's
            // coordinates. Both values come from the last layout pass and are 0 before layout, so
            // this is meant to run after the card has been laid out.
            installParams.topMargin = endingCard.getTop() + btnLayout.getTop();
            // Landscape uses a fixed 286x48 dp button against the right edge, matching the card's
            // right margin or 37 dp if the card has no params.
            installParams.rightMargin = endingCardLayoutParams != null ? endingCardLayoutParams.rightMargin : DensityUtils.dip2px(getContext(), 37);
            installParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            installParams = new RelativeLayout.LayoutParams(lp.width, DensityUtils.dip2px(context, 48));
            installParams.topMargin = endingCard.getTop() + btnLayout.getTop();
            // In portrait the button is inset 28 dp inside the card's own margin. With the 28 dp
            // margin set in `initViews`, the left and right insets are each 28 + 28 = 56 dp.
            installParams.leftMargin = DensityUtils.dip2px(getContext(), 28) + (endingCardLayoutParams != null ? endingCardLayoutParams.leftMargin : DensityUtils.dip2px(getContext(), 22));
            installParams.rightMargin = DensityUtils.dip2px(getContext(), 28) + (endingCardLayoutParams != null ? endingCardLayoutParams.rightMargin : DensityUtils.dip2px(getContext(), 22));
            installParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        addView(endingCard.getAdInstallView(), installParams);

        // In landscape the card's element view is also lifted out of the card and aligned to the
        // card's left edge. This replaces its parent-left rule, or builds params with 22 dp
        // margins if it had none.
        if (isLandscape()) {
            LinearLayout elementLayout = endingCard.getEndingCardFiveElementView();
            if (elementLayout != null) {
                RelativeLayout.LayoutParams elementLayoutParams = (RelativeLayout.LayoutParams) elementLayout.getLayoutParams();
                if (elementLayoutParams != null) {
                    elementLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else {
                    elementLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    elementLayoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 22);
                    elementLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 22);
                    elementLayoutParams.rightMargin = DensityUtils.dip2px(getContext(), 22);
                    elementLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                elementLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, endingCard.getId());
                endingCard.removeView(elementLayout);
                addView(elementLayout, elementLayoutParams);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release point is stored, because the click callback fires after `ACTION_UP` and
        // reads these fields then.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
        }
        // Returns the base result so normal click handling, including the listener set in
        // `setBgClick`, still runs.
        return super.onTouchEvent(event);
    }

    @Override
    public void setAppSize(long app_size) {
        endingCard.setAppSize(app_size);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        // A missing or recycled bitmap leaves the image view empty and paints it black instead.
        if (bitmap == null || bitmap.isRecycled()) {
            backgroundImage.setBackgroundColor(Color.BLACK);
        } else {
            backgroundImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setBgClick(final com.vivo.mobilead.unified.base.callback.OnAdWidgetClickListener l) {
        // Card clicks and background clicks are gated separately: the card path checks
        // `isCardClickable` and the background path checks `isBackgroundClickable`, both against
        // `adModel` at the moment of the click.
        if (endingCard != null) {
            endingCard.setCardClickListener(adModel, new com.vivo.mobilead.unified.base.callback.OnAdWidgetClickListener() {
                @Override
                public void onClick(View view, com.vivo.mobilead.model.ClickInfo clickInfo) {
                    if (null != l && com.vivo.mobilead.util.ClickAreaUtils.isCardClickable(adModel)) {
                        l.onClick(view, clickInfo);
                    }
                }
            });
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != l && com.vivo.mobilead.util.ClickAreaUtils.isBackgroundClickable(adModel)) {
                    // Starts from a plain click info so the listener still receives an object if
                    // building the detailed one throws.
                    com.vivo.mobilead.model.ClickInfo clickArea = new com.vivo.mobilead.model.ClickInfo();
                    try {
                        // The assignment happens only after the whole chain finishes, so an
                        // exception in `create`, `getArea` or `handlerJump` leaves the plain
                        // object. An exception in `fillViewInfo` keeps the detailed one.
                        clickArea = com.vivo.mobilead.model.ClickInfo.create(touchRawX, touchRawY, touchX, touchY, false, com.vivo.mobilead.model.ClickConstants.ActionType.CLICK)
                                .setArea(NativeManager.getInstance().getArea(v))
                                .setJump(NativeManager.getInstance().handlerJump(v));
                        ClickInfoUtils.fillViewInfo(v, clickArea);
                    } catch (Throwable e) {
                    }
                    l.onClick(v, clickArea);
                }
            }
        });


    }

    @Override
    public void setBtnClick(com.vivo.mobilead.unified.base.callback.OnAdWidgetClickListener l) {
        // The listener goes to the base view and to the card's own button, so both install buttons
        // report through it.
        super.setBtnClick(l);
        endingCard.setBtnClick(l);
        // A tap on the bottom tag is routed through this view's `performClick`, so it reaches the
        // background listener from `setBgClick` and is gated by the background-clickable check.
        bottomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick();

            }
        });
    }

    @Override
    public void setBtnText(com.vivo.ad.model.AdModel ad) {
        super.setBtnText(ad);
        endingCard.setBtnText(ad);
        // Binds the base `installView` together with the card's install button for the given ad.
        InstallButtonUtils.bind(getContext(), installView, ad, endingCard.getAdInstallView());
    }

    /**
     * 设置关闭按钮监听
     */
    @Override
    public void setCloseClick(OnClickListener l) {
        // Only the control created for the current style gets the listener; for other styles the
        // call has no effect.
        if (style == 0) {
            closeButton.setOnClickListener(l);
        }
        if (style == 1) {
            rewardView.setCloseListener(l);
        }
    }

    @Override
    public void setDesc(String description) {
        endingCard.setDesc(description);
    }

    /**
     * 设置用户量
     */
    @Override
    public void setDownloadCount(String downloadCount) {
        endingCard.setDownloadCount(downloadCount);
    }

    /**
     * 设置应用icon
     */
    @Override
    public void setIcon(Bitmap bitmap) {
        endingCard.setIcon(bitmap);
    }

    @Override
    public void setRewardText(String text) {
        // Only the reward countdown shows reward text, so other styles ignore it.
        if (style == 1) {
            this.rewardView.setRewardText(text);
        }
    }

    @Override
    public void setScore(float score) {
        endingCard.setScore(score);
    }

    @Override
    public void setScoreState(boolean showScore) {
        endingCard.setScoreState(showScore);
    }

    @Override
    public void setTitle(String title) {
        endingCard.setTitle(title);
    }

    private void initViews(Context context, int style) {
        this.style = style;
        this.context = context;
        backgroundImage = new ImageView(context);
        // The image and the mask below share the same 203 dp height and centering, so the mask
        // exactly covers the image.
        RelativeLayout.LayoutParams backgroundLayParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 203));
        backgroundLayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundImage.setLayoutParams(backgroundLayParams);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundImage);

        backgroundMask = new View(context);
        // 0x99 alpha darkens the picture by about 60 percent.
        backgroundMask.setBackgroundColor(0x99000000);
        RelativeLayout.LayoutParams backgroundMaskParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundMaskParam.height = DensityUtils.dip2px(context, 203);
        backgroundMaskParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundMask.setLayoutParams(backgroundMaskParam);
        addView(backgroundMask);

        endingCard = new EndingCardContentView(context);
        endingCard.setId(ViewIdUtils.generateViewId());
        if (style == 0) {
            closeButton = new TextView(context);
            closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            closeButton.setTextColor(Color.WHITE);
            closeButton.setText("关闭");
            closeButton.setPadding(DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 3), DensityUtils.dip2px(context, 16), DensityUtils.dip2px(context, 3));
            closeButton.setBackground(EndingCardDrawables.createRoundRect(context, 18, "#80282828"));
            closeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            closeButton.setLayoutParams(closeLayoutParams);
        }
        if (style == 1) {
            rewardView = new RewardCountdownView(context);
            closeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rewardView.setBackground(EndingCardDrawables.createStrokeRoundRect(getContext(), 20, "#64000000", "#FFFFFF", 0.33F));
            rewardView.setPadding(DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4), DensityUtils.dip2px(getContext(), 13), DensityUtils.dip2px(getContext(), 4));
            rewardView.setLayoutParams(closeLayoutParams);
            // The countdown starts as soon as the view is built; `pauseRewardCountdown` and
            // `resumeRewardCountdown` control it later.
            rewardView.resumeCountdown();
        }
        //角标
        adLabel = new com.vivo.ad.view.AdLabelView(getContext());
        // 4 dp is used as both the horizontal padding and every corner radius of the label.
        int LABEL_CORNER = 4;
        int widgetPadding = DensityUtils.dip2px(context, LABEL_CORNER);
        adLabel.setPadding(widgetPadding, 0, widgetPadding, 0);
        float corner = widgetPadding;
        // The eight values are x/y radius pairs for the four corners, all equal here. The label
        // background is dark in landscape and translucent white in portrait.
        adLabel.setLabelBackground(Color.parseColor(isLandscape() ? "#80282828" : "#59FFFFFF"),
                new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        adLabel.setLabelTextStyle(12, Color.WHITE);
        adLabelLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adLabel.setLayoutParams(adLabelLayoutParams);

        RelativeLayout.LayoutParams cardLayoutParams;
        // This full-size layer is the parent that `showSlideGuide` later fills with the slide
        // guide.
        contentContainer = new RelativeLayout(context);
        addView(contentContainer, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Landscape puts a 360 dp wide, full-height card on the right; portrait centers a
        // full-width card with 28 dp side margins.
        if (isLandscape()) {
            int w = DensityUtils.dip2px(this.context, 360);
            cardLayoutParams = new RelativeLayout.LayoutParams(w, LayoutParams.MATCH_PARENT);
            cardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            cardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            cardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            cardLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            cardLayoutParams.leftMargin = DensityUtils.dip2px(context, 28);
            cardLayoutParams.rightMargin = DensityUtils.dip2px(context, 28);
            cardLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        addView(endingCard, cardLayoutParams);

        // The close control and label are added after the card, so they draw above it.
        if (style == 0) {
            addView(closeButton);
        }
        if (style == 1) {
            addView(rewardView);
        }
        addView(adLabel);

        int margin = DensityUtils.dip2px(getContext(), 24);

        //应用推广标识
        RelativeLayout.LayoutParams mobileInstallLp = null;
        bottomView = new PromotionTagView(getContext(), true);
        // The tag is pinned to the bottom with 24 dp margins.
        mobileInstallLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mobileInstallLp.leftMargin = margin;
        mobileInstallLp.rightMargin = margin;
        mobileInstallLp.bottomMargin = margin;
        mobileInstallLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mobileInstallLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(bottomView, mobileInstallLp);

        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void pauseRewardCountdown() {
        if (style == 1) {
            rewardView.pauseCountdown();
        }
    }

    @Override
    public void postRecoverViews() {
        // Posted so it runs after the current layout changes. It moves each existing overlay
        // control back to the end of this view's children, putting it above views added since,
        // such as the install button.
        post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Each control is detached from whatever parent holds it before re-adding, since
                // adding a view that still has a parent is rejected. The null checks cover the
                // control the current style never created.
                if (rewardView != null) {
                    if (rewardView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) rewardView.getParent()).removeView(rewardView);
                    }
                    addView(rewardView);
                }
                if (closeButton != null) {
                    if (closeButton.getParent() instanceof ViewGroup) {
                        ((ViewGroup) closeButton.getParent()).removeView(closeButton);
                    }
                    addView(closeButton);
                }
                if (adLabel != null) {
                    if (adLabel.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adLabel.getParent()).removeView(adLabel);
                    }
                    addView(adLabel);
                }
            }
        });
    }

    @Override
    public void resumeRewardCountdown() {
        if (style == 1) {
            rewardView.resumeCountdown();
        }
    }

    @Override
    public void setIconFile(byte[] data, File file) {
        endingCard.setIconData(data, file);
    }

    @Override
    public void loadAdImage(String positionId, String requestId, String url) {
        // The label content is looked up from the label manager by position id.
        adLabel.setLabel(com.vivo.mobilead.label.AdLabelManager.getInstance().getLabel(positionId), requestId, url, false);
    }

    @Override
    public void bindAdData(com.vivo.ad.model.AdModel ad, boolean isLast, String sourceAppend) {
        super.bindAdData(ad, isLast, sourceAppend);
        // The promotion tag is shown only in portrait and only when the ad qualifies; in every
        // other case it is hidden.
        if (bottomView != null && PromotionTagUtils.shouldShow(ad)) {
            bottomView.bind(ad, isLast, sourceAppend);
            bottomView.setVisibility(isLandscape() ? GONE : VISIBLE);

        } else {
            bottomView.setVisibility(GONE);
        }
        // The extra-info view is rebuilt from the previous instance on each bind and stored back
        // for the next call.
        extraInfo = com.vivo.mobilead.util.ExtraInfoUtils.bindExtraInfo(getContext(), true, this, ad, extraInfo, adRecord);
        endingCard.bindAd(ad, sourceAppend);
        com.vivo.ad.model.DisplayConfig displayConfig = ad.getDisplayConfig();
        // the close button and the ad label sit on opposite sides, mirrored by the configured position
        boolean closeOnLeft = displayConfig != null && displayConfig.getClosePosition() == 1;
        int closeSideMargin = DensityUtils.dip2px(context, 16);
        if (closeOnLeft) {

            // These params are the same object already attached to the close control, so the
            // changes apply when that view is next laid out.
            closeLayoutParams.leftMargin = closeSideMargin;
        } else {

            closeLayoutParams.rightMargin = closeSideMargin;
        }

        closeLayoutParams.topMargin = DensityUtils.dip2px(context, 20);
        closeLayoutParams.addRule(closeOnLeft ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        int labelSideMargin = DensityUtils.dip2px(getContext(), 16);
        if (closeOnLeft) {
            adLabelLayoutParams.rightMargin = labelSideMargin;
        } else {
            adLabelLayoutParams.leftMargin = labelSideMargin;
        }
        adLabelLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 25);
        adLabelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adLabelLayoutParams.addRule(closeOnLeft ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
    }


    @Override
    public void bindAdInfo(com.vivo.ad.model.AdModel ad, String sourceAppend) {
        super.bindAdInfo(ad, sourceAppend);
        endingCard.bindAdInfo(ad, sourceAppend);
    }

    @Override
    public void onAdStateReset() {
        if (style == 1) {
            // Only style 1 resets the card's state; other styles ignore the reset.
            endingCard.resetState();
        }
    }

    @Override
    public View getView() {
        // The view serves as its own displayable view for the `S3View` interface.
        return this;
    }
}

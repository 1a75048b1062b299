package com.vivo.ad.endingcard;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.SlideGuideView;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.OnAdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.PromotionTagView;
import com.vivo.mobilead.unified.base.view.reward.RewardCountdownView;
import com.vivo.mobilead.unified.base.view.widget.ActionButton;

/** Base of the ending cards: the ad, the caller's button listener and the parts each style may use. */
public abstract class BaseEndingCardView extends RelativeLayout {

    /** Takes a slide on the slide guide. */
    protected interface AdClickListener {
        void onSlideClick(ClickInfo clickInfo);
    }

    protected AdModel adInfo;
    /** The tag of the app the ad is shown for, kept for the ad's reports. */
    protected String adRecord;
    protected AdClickListener adClickListener;
    protected SlideGuideView slideGuideView;
    protected TextView closeButton;
    protected RewardCountdownView rewardView;
    protected PromotionTagView bottomView;
    /** The install button of the ad itself, which shows the same state as the card's. */
    protected ActionButton installView;
    protected View extraInfo;

    public BaseEndingCardView(Context context) {
        super(context);
        // Built here rather than by subclasses, so setBtnText and setBtnClick never meet a null
        // button.
        installView = new ActionButton(context);
        installView.applyStyle();
    }

    /**
     * isLast is not read here; a subclass that needs it overrides this method.
     */
    public void bindAdData(AdModel ad, boolean isLast, String sourceAppend) {
        bindAdInfo(ad, sourceAppend);
    }

    public void bindAdInfo(AdModel ad, String sourceAppend) {
        this.adInfo = ad;
        this.adRecord = sourceAppend;
    }

    public void setBtnText(AdModel ad) {
        installView.setText(ad);
    }

    public void setBtnClick(final OnAdWidgetClickListener listener) {
        installView.setOnAWClickListener(listener);
        // Replaced on each call. Slides reach the same listener as install clicks, reported as
        // coming from slideGuideView.
        adClickListener = new AdClickListener() {
            @Override
            public void onSlideClick(ClickInfo clickInfo) {
                // slideGuideView is read when the slide happens, so it is null unless a subclass
                // has set it.
                listener.onClick(slideGuideView, clickInfo);
            }
        };
    }

    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

package com.vivo.ad.endingcard;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.OnAdWidgetClickListener;

import java.io.File;

/** How the video ad's screen drives the card it shows after the video. */
public interface EndingCardController {
    void bindAdData(AdModel ad, boolean isLast, String sourceAppend);

    void bindAdInfo(AdModel ad, String sourceAppend);

    void setTitle(String title);

    void setDesc(String description);

    void setIcon(Bitmap bitmap);

    void setIconFile(byte[] data, File file);

    void setScore(float score);

    void setScoreState(boolean showScore);

    void setDownloadCount(String downloadCount);

    /** In KB. */
    void setAppSize(long appSize);

    void setBg(Bitmap bitmap);

    void setBtnText(AdModel ad);

    void setBgClick(OnAdWidgetClickListener listener);

    /** The install button's clicks; a slide on the slide guide comes here too, as a SLIDE click. */
    void setBtnClick(OnAdWidgetClickListener listener);

    void setCloseClick(View.OnClickListener listener);

    void setRewardText(String text);

    void pauseRewardCountdown();

    void resumeRewardCountdown();

    void onAdStateReset();

    void showSlideGuide();

    void rearrangeInstallButton();

    void postRecoverViews();

    void loadAdImage(String positionId, String requestId, String url);
}

/*
 * Counts down five seconds beside the reward text. resumeCountdown schedules a tick every second,
 * and each tick decrements, redraws and reposts itself until zero. pauseCountdown cancels the
 * pending tick. Clicks reach the close listener only once the count reaches zero.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Counts down the seconds until the reward is earned, beside the reward text; then offers 关闭,
 * which calls the close listener.
 */
public class RewardCountdownView extends TextView {
    private static final int SECONDS = 5;
    /**
     * Never drops below 0: ticks stop reposting at 0, and resume posts nothing then.
     */
    private int secondsLeft = SECONDS;
    private String rewardText = "";
    private OnClickListener closeListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            refresh();
            // The tick that takes 1 to 0 redraws as 关闭 and stops.
            if (secondsLeft > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public RewardCountdownView(Context context) {
        super(context);
        setTextSize(13);
        setTextColor(Color.WHITE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while seconds remain.
                if (secondsLeft <= 0 && closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        refresh();
    }

    public void setCloseListener(OnClickListener listener) {
        this.closeListener = listener;
    }

    public void setRewardText(String text) {
        this.rewardText = text;
        refresh();
    }

    public void resumeCountdown() {
        // Removing first keeps a second resume from running two ticks, which would count down
        // twice per second.
        removeCallbacks(tick);
        if (secondsLeft > 0) {
            postDelayed(tick, 1000);
        }
    }

    public void pauseCountdown() {
        removeCallbacks(tick);
    }

    private void refresh() {
        // With "奖励" and 3 seconds left this shows "奖励 3s". At zero it shows "奖励 | 关闭".
        setText(rewardText + (secondsLeft > 0 ? " " + secondsLeft + "s" : " | 关闭"));
    }
}

package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.OnAdWidgetClickListener;

/**
 * Lies over the card and invites a slide: a slide that starts in the slide area and goes past the
 * distance threshold is reported as a slide click with its offsets.
 */
public class SlideGuideView extends ImageView {
    private OnAdWidgetClickListener listener;
    private float distanceThreshold;
    /**
     * 100 lets a slide start anywhere; 0 leaves only touches at the very bottom edge.
     */
    private int slideArea = 100;
    private float downX;
    private float downY;
    private boolean tracking;

    public SlideGuideView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setOnADWidgetClickListener(OnAdWidgetClickListener listener) {
        this.listener = listener;
    }

    /** In dp. */
    public void setDistanceThreshold(float distanceThreshold) {
        this.distanceThreshold = distanceThreshold;
    }

    /** The share of the view, from its bottom, in which a slide may start, in percent. */
    public void setSlideArea(int slideArea) {
        this.slideArea = slideArea;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // The area is measured from the bottom: with slideArea 30 on a 1000 px tall view, a
            // slide must start at y 700 or lower down.
            tracking = downY >= getHeight() * (100 - slideArea) / 100f;
        } else if (event.getAction() == MotionEvent.ACTION_UP && tracking) {
            tracking = false;
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            float density = getResources().getDisplayMetrics().density;
            // The px distance is turned into dp, so 240 px at density 3 is 80 dp. With the
            // threshold left at 0, even a tap counts as a slide.
            if (Math.hypot(dx, dy) / density >= distanceThreshold && listener != null) {
                listener.onClick(this, ClickInfo.create((int) event.getRawX(), (int) event.getRawY(),
                        (int) event.getX(), (int) event.getY(), false, ClickConstants.ActionType.SLIDE)
                        .setOffsetX(dx).setOffsetY(dy));
            }
        }
        // Every event is taken, so touches never reach views beneath, even outside the slide area.
        return true;
    }
}

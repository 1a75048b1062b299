/*
 * Reports view clicks to the ad listener as a ClickInfo holding the last touch position plus the
 * view's screen coordinate and alpha.
 */
package com.vivo.mobilead.util;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.OnAdWidgetClickListener;
import com.vivo.mobilead.util.viewinfo.ViewInfoUtils;

public class ClickInfoUtils {

    public static void fillViewInfo(View view, ClickInfo clickInfo) {
        clickInfo.setViewInfo(ViewInfoUtils.getCoordinate(view), ViewInfoUtils.getAlpha(view));
    }

    /**
     * Makes the view call the listener on a click, with where it was last touched; the ad views'
     * setOnADWidgetClickListener and the like all come here.
     */
    public static void setOnAdWidgetClickListener(View view, final OnAdWidgetClickListener listener) {
        // Raw screen x and y, then x and y within the view, of the latest ACTION_UP; both
        // listeners of this one view share it, and it stays zero for a click with no touch, such
        // as performClick.
        final int[] touch = new int[4];
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touch[0] = (int) event.getRawX();
                    touch[1] = (int) event.getRawY();
                    touch[2] = (int) event.getX();
                    touch[3] = (int) event.getY();
                }
                // Returning false leaves the touch to the view's own handling, which is what fires
                // the click.
                return false;
            }
        });
        view.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickInfo clickInfo = ClickInfo.create(touch[0], touch[1], touch[2], touch[3], false,
                        ClickConstants.ActionType.CLICK);
                fillViewInfo(v, clickInfo);
                listener.onClick(v, clickInfo);
            }
        });
    }
}

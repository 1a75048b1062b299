package com.vivo.mobilead.unified.base.view.express.template;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;

import com.vivo.mobilead.util.DensityUtils;

/** Slides the card up into place from 120 dp (at the view's scale) below. */
public class SlideAnimationView extends AnimationContainer {
    private final float scale;

    public SlideAnimationView(Context context, float scale) {
        super(context);
        this.scale = scale;
    }

    @Override
    protected Animator createAnimator() {
        // Starts 120 × scale dp down, in px: at scale 0.5 and density 3 that is 180 px, then moves
        // to 0 over 400 ms.
        return ObjectAnimator.ofFloat(this, TRANSLATION_Y, DensityUtils.dip2px(getContext(), 120 * scale), 0)
                .setDuration(400);
    }
}

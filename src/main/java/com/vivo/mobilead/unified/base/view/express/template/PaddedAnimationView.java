/*
 * Scales the card from 60% to 100% on both axes over 400 ms each time it is attached. The default
 * pivot is the view's centre, so the card grows outward from its middle.
 */
package com.vivo.mobilead.unified.base.view.express.template;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;

/** Grows the card from 60% to its full size within its padding. */
public class PaddedAnimationView extends AnimationContainer {

    public PaddedAnimationView(Context context) {
        super(context);
    }

    @Override
    protected Animator createAnimator() {
        return ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 0.6f, 1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 0.6f, 1f)).setDuration(400);
    }
}

package com.vivo.mobilead.unified.base.view.express.template;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds an express card and plays its entrance animation once it is on screen; the listener
 * learns when it ends. With the animation off, nothing plays.
 */
public abstract class AnimationContainer extends FrameLayout {
    private Animator.AnimatorListener animatorListener;
    private boolean animationEnable = true;

    public AnimationContainer(Context context) {
        super(context);
    }

    protected abstract Animator createAnimator();

    public void attachContent(View content) {
        addView(content);
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        this.animatorListener = listener;
    }

    public void setAnimationEnable(boolean enable) {
        this.animationEnable = enable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach with a new animator, so a card that is detached and added back
        // plays its entrance again.
        if (animationEnable) {
            Animator animator = createAnimator();
            // The listener is read only here, so it must be set before the view reaches a window.
            if (animatorListener != null) {
                animator.addListener(animatorListener);
            }
            animator.start();
        }
    }
}

/*
 * Plays wrapped animators together on one platform AnimatorSet, which it passes to the base class
 * and also keeps as a typed field. Duration, interpolator, start delay and start go straight to
 * the set, and listeners are adapted so they receive this wrapper rather than the platform set.
 */
package com.tornera.android.animcompat.animator;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.animation.Interpolator;

/**
 * Animators played together over a platform {@link AnimatorSet}.
 */
public class AnimatorSetCompat extends Animator {
    private final AnimatorSet set;

    public AnimatorSetCompat() {
        super(new AnimatorSet());
        // The cast cannot fail: animator is the AnimatorSet passed to super just above.
        set = (AnimatorSet) animator;
    }

    public void playTogether(Animator... items) {
        // Unwraps each item into its platform animator in the same order; an empty call passes an
        // empty array.
        android.animation.Animator[] animators = new android.animation.Animator[items.length];
        for (int k = 0; k < items.length; k++) {
            animators[k] = items[k].animator;
        }
        set.playTogether(animators);
    }

    public void setDuration(long duration) {
        set.setDuration(duration);
    }

    public void setInterpolator(Interpolator interpolator) {
        set.setInterpolator(interpolator);
    }

    public void setStartDelay(long startDelay) {
        set.setStartDelay(startDelay);
    }

    public void addListener(final AnimatorListener listener) {
        // Each call adds one more adapter; removeAllListeners drops them all.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                listener.onAnimationStart(AnimatorSetCompat.this);
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                listener.onAnimationEnd(AnimatorSetCompat.this);
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                listener.onAnimationCancel(AnimatorSetCompat.this);
            }
        });
    }

    public void removeAllListeners() {
        set.removeAllListeners();
    }

    public void start() {
        set.start();
    }
}

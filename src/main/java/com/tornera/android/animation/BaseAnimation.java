/*
 * Base for view animations built on the animcompat animator set. play resets the target to its
 * untransformed state, lets the subclass add its animators through animate, then applies duration,
 * interpolator and delay to the whole set, swaps in a forwarding adapter for the optional
 * listener, and starts it. Subclasses set duration in their constructors and only need to fill
 * animatorSet in animate.
 */
package com.tornera.android.animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.tornera.android.animcompat.animator.Animator;
import com.tornera.android.animcompat.animator.AnimatorSetCompat;
import com.tornera.android.animcompat.view.ViewProperties;

public abstract class BaseAnimation {
    private Interpolator interpolator;
    private long startDelay;
    private AnimationListener listener;
    protected AnimatorSetCompat animatorSet;
    /**
     * Milliseconds for the whole set, applied after animate has added the child animators.
     */
    protected long duration = 500;

    public static interface AnimationListener {
        public void onAnimationStart(Animator animation);

        public void onAnimationEnd(Animator animation);

        public void onAnimationCancel(Animator animation);
    }

    public BaseAnimation() {
        animatorSet = new AnimatorSetCompat();
    }

    /**
     * Full opacity, unit scale and zero translation and rotation, so each play starts from the
     * same state whatever a previous play left.
     */
    public static void resetViewState(View target) {
        ViewProperties.setAlpha(target, 1);
        ViewProperties.setScaleX(target, 1);
        ViewProperties.setScaleY(target, 1);
        ViewProperties.setTranslationX(target, 0);
        ViewProperties.setTranslationY(target, 0);
        ViewProperties.setRotation(target, 0);
        ViewProperties.setRotationY(target, 0);
        ViewProperties.setRotationX(target, 0);
    }

    public BaseAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public abstract void animate(View target);

    protected void startAnimation(final View target) {
        resetViewState(target);
        animate(target);
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        // A delay of zero or less leaves the set's own start delay unchanged.
        if (startDelay > 0) {
            animatorSet.setStartDelay(startDelay);
        }
        // animatorSet is reused between plays, so the adapter of an earlier play is removed first.
        animatorSet.removeAllListeners();
        if (listener != null) {
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(animation);
                }
            });
        }
        animatorSet.start();
    }

    public void play(View target) {
        startAnimation(target);
    }
}

package com.tornera.android.animcompat.animator;

import android.animation.ObjectAnimator;

/**
 * Builds animators over a platform {@link ObjectAnimator}.
 */
public class AnimatorBuilder {
    public static Animator ofFloat(Object target, String property, float... values) {
        // The property name must match a setter on target, e.g. "alpha" calls setAlpha.
        return new Animator(ObjectAnimator.ofFloat(target, property, values));
    }
}

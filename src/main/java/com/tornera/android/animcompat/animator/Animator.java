/*
 * Wraps a platform animator in a package-visible field that classes in this package unwrap; only
 * they can construct one, and listeners receive the wrapper.
 */
package com.tornera.android.animcompat.animator;

/**
 * A thin wrapper over a platform {@link android.animation.Animator}.
 */
public class Animator {
    final android.animation.Animator animator;

    Animator(android.animation.Animator animator) {
        this.animator = animator;
    }

    public static interface AnimatorListener {
        public void onAnimationStart(Animator animation);

        public void onAnimationEnd(Animator animation);

        public void onAnimationCancel(Animator animation);
    }
}

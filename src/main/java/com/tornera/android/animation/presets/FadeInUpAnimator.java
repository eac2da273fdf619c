/*
 * Raises a view into place from below while fading it in, over 1000 ms. translationY starts at 250
 * dp in pixels, for example 500 at density 2.0, overshoots to -40 px, rebounds to 20 px and ends
 * at 0; alpha goes from 0 to 1 and stays. Only the start offset scales with density.
 */
package com.tornera.android.animation.presets;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.tornera.android.animation.BaseAnimation;
import com.tornera.android.animcompat.animator.AnimatorBuilder;

public class FadeInUpAnimator extends BaseAnimation {
    public FadeInUpAnimator() {
        super();
        duration = 1000;
    }

    @Override
    public void animate(View target) {
        Resources resource = target.getContext().getResources();
        DisplayMetrics metrics = resource.getDisplayMetrics();
        float px250 = 250 * metrics.density;
        animatorSet.playTogether(
                AnimatorBuilder.ofFloat(target, "alpha", new float[]{0f, 1f, 1f, 1f}),
                AnimatorBuilder.ofFloat(target, "translationY", new float[]{px250, -40, 20, 0}));
    }
}

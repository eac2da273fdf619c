/*
 * Slides the target view left by 250 dp, as a negative X translation, while fading it out, both
 * animators playing together; at density 3 the shift is -750 px.
 */
package com.tornera.android.animation.slide;

import android.util.DisplayMetrics;
import android.view.View;

import com.tornera.android.animation.BaseAnimation;
import com.tornera.android.animcompat.animator.AnimatorBuilder;

public class SlideOutLeft extends BaseAnimation {

  @Override public void animate(View target) {
    DisplayMetrics dm = target.getContext().getResources().getDisplayMetrics();
    animatorSet.playTogether(AnimatorBuilder.ofFloat(target, "translationX", 0, dm.density * -250),
        AnimatorBuilder.ofFloat(target, "alpha", 1, 0));

  }
}

/*
 * Slides the target view right by 250 dp while fading it from alpha 1 to 0, both animators playing
 * together; multiplying by density turns the dp distance into pixels, so density 1.5 gives 375 px.
 */
package com.tornera.android.animation.slide;

import android.util.DisplayMetrics;
import android.view.View;

import com.tornera.android.animation.BaseAnimation;
import com.tornera.android.animcompat.animator.AnimatorBuilder;

public class SlideOutRight extends BaseAnimation {

  @Override public void animate(View target) {
    DisplayMetrics dm = target.getContext().getResources().getDisplayMetrics();
    animatorSet.playTogether(AnimatorBuilder.ofFloat(target, "translationX", 0, dm.density * 250),
        AnimatorBuilder.ofFloat(target, "alpha", 1, 0));
  }
}

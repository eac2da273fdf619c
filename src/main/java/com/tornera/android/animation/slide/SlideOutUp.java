/*
 * Slides the target view up by 250 dp, as a negative Y translation, while fading it out, both
 * animators playing together; at density 2 the shift is -500 px.
 */
package com.tornera.android.animation.slide;

import android.util.DisplayMetrics;
import android.view.View;

import com.tornera.android.animation.BaseAnimation;
import com.tornera.android.animcompat.animator.AnimatorBuilder;

public class SlideOutUp extends BaseAnimation {

  @Override public void animate(View target) {
    DisplayMetrics dm = target.getContext().getResources().getDisplayMetrics();
    animatorSet.playTogether(AnimatorBuilder.ofFloat(target, "translationY", 0, dm.density * -250),
        AnimatorBuilder.ofFloat(target, "alpha", 1, 0));
  }
}

/*
 * Checks that each of eight BaseAnimation subclasses moves a View to its end alpha and translation
 * and reports start and end to its listener, also when played a second time on the same view. The
 * Choreographer is paused, so frames arrive only when advance moves the main looper's clock, in 15
 * ms steps. Each case uses a fresh view and a fresh listener list.
 */
package com.tornera.android.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.tornera.android.animation.presets.FadeInDownAnimator;
import com.tornera.android.animation.presets.FadeInLeftAnimator;
import com.tornera.android.animation.presets.FadeInRightAnimator;
import com.tornera.android.animation.presets.FadeInUpAnimator;
import com.tornera.android.animation.slide.SlideOutDown;
import com.tornera.android.animation.slide.SlideOutLeft;
import com.tornera.android.animation.slide.SlideOutRight;
import com.tornera.android.animation.slide.SlideOutUp;
import com.tornera.android.animcompat.animator.Animator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimationsTest {

    /** Moves the clock in frame-sized steps, so the animations see each frame. */
    private static void advance(long millis) {
        // A partial step still runs a whole 15 ms step. For example, advance(300) makes 20 steps
        // and advance(10) makes one.
        for (long t = 0; t < millis; t += 15) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        }
    }

    @Test
    public void eachAnimationMovesTheViewToItsEndValuesAndTellsItsListener() {
        // frames come only as the test moves the clock
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        // 250 dp in pixels. The slide-outs are expected to end this far off in their own
        // direction, with the sign set by that direction.
        float px = 250 * context.getResources().getDisplayMetrics().density;
        // animation, then alpha, translationX and translationY at the end
        Object[][] cases = {
                {new FadeInUpAnimator(), 1f, 0f, 0f}, {new FadeInDownAnimator(), 1f, 0f, 0f},
                {new FadeInLeftAnimator(), 1f, 0f, 0f}, {new FadeInRightAnimator(), 1f, 0f, 0f},
                {new SlideOutUp(), 0f, 0f, -px}, {new SlideOutDown(), 0f, 0f, px},
                {new SlideOutLeft(), 0f, -px, 0f}, {new SlideOutRight(), 0f, px, 0f}};
        for (Object[] row : cases) {
            String name = row[0].getClass().getSimpleName();
            final List<String> heard = new ArrayList<>();
            // A new view for each case, so one animation's end values cannot carry over into the
            // next.
            View view = new View(context);
            ((BaseAnimation) row[0]).setListener(new BaseAnimation.AnimationListener() {
                public void onAnimationStart(Animator animation) {
                    heard.add("start");
                }

                public void onAnimationEnd(Animator animation) {
                    heard.add("end");
                }

                public void onAnimationCancel(Animator animation) {
                    heard.add("cancel");
                }
            }).play(view);

            // After 300 ms the animation has started but not ended, and alpha lies strictly
            // between 0 and 1.
            advance(300);
            assertEquals(name, Arrays.asList("start"), heard);
            assertTrue(name + " midway alpha " + view.getAlpha(), view.getAlpha() > 0 && view.getAlpha() < 1);

            advance(2000);
            assertEquals(name, Arrays.asList("start", "end"), heard);
            // End values are compared within 0.001, to allow for float rounding.
            assertEquals(name, (float) row[1], view.getAlpha(), 0.001f);
            assertEquals(name, (float) row[2], view.getTranslationX(), 0.001f);
            assertEquals(name, (float) row[3], view.getTranslationY(), 0.001f);

            // a second play tells the listener once more, not once for each play before it
            ((BaseAnimation) row[0]).play(view);
            // 2300 ms covers a full run again, the same 300 plus 2000 as the first play.
            advance(2300);
            assertEquals(name, Arrays.asList("start", "end", "start", "end"), heard);
        }
    }
}

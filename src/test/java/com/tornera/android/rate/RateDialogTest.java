/*
 * Tests RateDialog shown over a plain Activity. OK with no stars shows a toast and keeps the
 * dialog open. OK with two stars thanks the player and closes. OK with five stars also opens the
 * Play Store listing. Cancel reports cancelled. rate builds and shows a new dialog each time, and
 * calls collects the listener's calls for the whole test.
 */
package com.tornera.android.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.tornera.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // Shows a new dialog, taps the given tick (0: none) and then the button.
    private Dialog rate(int tick, int button) {
        Dialog dialog = RateDialog.buildDialog(activity, new RateDialogListener() {
            public void onCancelled() { calls.add("cancelled"); }
            public void onRated() { calls.add("rated"); }
        });
        dialog.show();
        ProperRatingBar bar = dialog.findViewById(R.id.ratingBar);
        if (tick > 0) {
            // Child tick-1 is the star to tap. For example, tick 5 taps child 4, and the rating
            // must then equal tick.
            bar.getChildAt(tick - 1).performClick();
        }
        assertEquals(tick, bar.getRating());
        dialog.findViewById(button).performClick();
        // Runs the main looper so posted work, such as the toast and dismissal, takes effect
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void okFollowsTheRating() {
        Dialog dialog = rate(0, R.id.rating_ok);
        assertEquals(activity.getString(R.string.toast_show), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Nothing is reported to the listener while no rating is given.
        assertTrue(calls.isEmpty());

        dialog = rate(2, R.id.rating_ok);
        assertEquals(activity.getString(R.string.thx_rating), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // A rating of 2 closes the dialog without starting any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog = rate(5, R.id.rating_ok);
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                store.getDataString());
        // Only ratings 2 and 5 called onRated. The zero rating added nothing.
        assertEquals("[rated, rated]", calls.toString());
    }

    @Test
    public void cancelTellsTheListener() {
        Dialog dialog = rate(3, R.id.rating_cancel);
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and reports once, even with three stars set.
        assertEquals("[cancelled]", calls.toString());
    }
}

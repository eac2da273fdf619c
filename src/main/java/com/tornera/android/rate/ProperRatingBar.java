/*
 * Builds a row of five star TextViews in code. Each star's click listener stores that star's
 * 1-based number in rating and calls redrawTicks, which colours every star up to it. getRating
 * reports the last tap, and it is 0 before any tap.
 */
package com.tornera.android.rate;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tappable star ticks; the rating is the number of the tick tapped last.
 */
public class ProperRatingBar extends LinearLayout {

    private static final int TOTAL_TICKS = 5;
    private static final int NORMAL_COLOR = Color.GRAY;
    private static final int SELECTED_COLOR = Color.rgb(255, 160, 0);

    private int rating = 0;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TOTAL_TICKS; i++) {
            TextView tick = new TextView(context);
            tick.setText("\u2605");
            // The size is in sp, so the stars scale with the user's font setting; the padding on
            // the next line is in raw pixels.
            tick.setTextSize(36);
            tick.setGravity(Gravity.CENTER);
            tick.setPadding(8, 0, 8, 0);
            // A final copy is needed because the listener captures it; i + 1 makes the first star
            // worth 1.
            final int value = i + 1;
            tick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rating = value;
                    redrawTicks();
                }
            });
            addView(tick);
        }
        // Draws every star grey at first, since rating starts at 0.
        redrawTicks();
    }

    private void redrawTicks() {
        // Stars whose index is below rating turn orange: a rating of 3 colours indices 0, 1 and 2.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    public int getRating() {
        return rating;
    }
}

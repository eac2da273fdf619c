/*
 * Builds a loading dialog entirely in code. The constructor is private, so callers set size and
 * colours on ProgressDialogBuilder and call build. The dialog is a centred vertical layout with a
 * square spinner above a "Loading..." label.
 */
package com.tornera.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading dialog built in code: a spinner of the given size (dp) over a "Loading..." text.
 */
public class ProgressDialog extends Dialog {

    private ProgressDialog(Activity activity, int size, int textColor, int backgroundColor) {
        super(activity);
        // Must run before setContentView; Android refuses window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(backgroundColor);
        // Converts dp to pixels: size 48 at density 2.0 gives a 96 by 96 pixel spinner.
        int px = (int) (size * activity.getResources().getDisplayMetrics().density);
        layout.addView(new ProgressBar(activity), new LinearLayout.LayoutParams(px, px));
        TextView text = new TextView(activity);
        text.setText("Loading...");
        text.setTextColor(textColor);
        layout.addView(text);
        setContentView(layout);
    }

    public static class ProgressDialogBuilder {
        private final Activity activity;
        /**
         * Any value not set before build stays 0; for the colours 0 is fully transparent, and a
         * size of 0 gives a spinner 0 pixels wide.
         */
        private int size;
        private int textColor;
        private int backgroundColor;

        public ProgressDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ProgressDialogBuilder setSize(int size) {
            this.size = size;
            return this;
        }

        public ProgressDialogBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public ProgressDialogBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public ProgressDialog build() {
            return new ProgressDialog(activity, size, textColor, backgroundColor);
        }
    }
}

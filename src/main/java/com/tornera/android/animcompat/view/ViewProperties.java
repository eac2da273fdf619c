/*
 * Static helpers that pass each value straight to the matching View setter with no checks or
 * conversion, so units are the platform's: rotations in degrees, translations in pixels, and alpha
 * from 0 for transparent to 1 for opaque.
 */
package com.tornera.android.animcompat.view;

import android.view.View;

/**
 * Sets a view's animated properties through the platform's View setters.
 */
public class ViewProperties {
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setScaleX(View view, float scaleX) {
        view.setScaleX(scaleX);
    }

    public static void setScaleY(View view, float scaleY) {
        view.setScaleY(scaleY);
    }

    public static void setTranslationX(View view, float translationX) {
        view.setTranslationX(translationX);
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }

    public static void setRotation(View view, float rotation) {
        view.setRotation(rotation);
    }

    public static void setRotationY(View view, float rotationY) {
        // setRotationY turns the view about its vertical axis, setRotationX about its horizontal
        // one.
        view.setRotationY(rotationY);
    }

    public static void setRotationX(View view, float rotationX) {
        view.setRotationX(rotationX);
    }
}

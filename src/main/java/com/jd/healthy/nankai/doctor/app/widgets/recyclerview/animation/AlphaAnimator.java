/*
 * Supplies a single fade-in animator that moves a view's alpha from a chosen start value up to
 * fully opaque.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AlphaAnimator implements AnimatorProvider {

    private static final float INITIAL_ALPHA = 0f;

    private final float startAlpha;

    public AlphaAnimator() {
        this(INITIAL_ALPHA);
    }

    public AlphaAnimator(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] createAnimators(View view) {
        // INITIAL_ALPHA + 1 is 1f, the end value; with the default start of 0f the view fades in
        // from invisible.
        return new Animator[] { ObjectAnimator.ofFloat(view, "alpha", startAlpha, INITIAL_ALPHA + 1) };
    }

}

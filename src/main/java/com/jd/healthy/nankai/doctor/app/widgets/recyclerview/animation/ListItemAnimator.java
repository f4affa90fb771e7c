package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * A list row slides in from the right edge.
 */
public class ListItemAnimator implements AnimatorProvider {

    @Override
    public Animator[] createAnimators(View view) {
        return new Animator[] { ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0f) };
    }
}

package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * A new message row rises a little from below while it fades in.
 */
public class MessageItemAnimator implements AnimatorProvider {

    @Override
    public Animator[] createAnimators(View view) {
        return new Animator[] {
                ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight() / 2f, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f) };
    }
}

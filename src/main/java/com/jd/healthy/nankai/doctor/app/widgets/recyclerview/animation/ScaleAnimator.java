/*
 * Supplies X and Y scale animators that grow a view from a start scale, 0.5 by default, up to its
 * full size.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleAnimator implements AnimatorProvider {

    private static final float INITIAL_SCALE = 0.5f;

    private final float startScale;

    public ScaleAnimator() {
        this(INITIAL_SCALE);
    }

    public ScaleAnimator(float startScale) {
        this.startScale = startScale;
    }

    @Override
    public Animator[] createAnimators(View view) {
        // INITIAL_SCALE + 0.5f is 1f, so both axes end at full size; each axis gets its own
        // animator in the returned array.
        return new ObjectAnimator[] { ObjectAnimator.ofFloat(view, "scaleX", startScale, INITIAL_SCALE + 0.5f),
                ObjectAnimator.ofFloat(view, "scaleY", startScale, INITIAL_SCALE + 0.5f) };
    }

}

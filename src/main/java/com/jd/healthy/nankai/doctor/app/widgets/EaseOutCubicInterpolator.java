/*
 * Ease-out cubic: (t−1)³+1 maps 0→0 and 1→1, with 0.5 giving 0.875.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.view.animation.Interpolator;

final class EaseOutCubicInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        --input;
        return input * input * input + 1.0F;
    }
}

/*
 * Eases animation progress with the quintic curve 1 + (t − 1)^5, giving a fast start and a gentle
 * stop, with 0 mapping to 0 and 1 to 1.
 */
package jd.cdyjy.inquire.ui.widget;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return 1 + ((input -= 1) * input * input * input * input);
    }

}

/*
 * Scroller that remembers whether its current animation was stopped through abortAnimation. The
 * flag is set there before delegating and cleared by startScroll, so after a scroll ends,
 * isAborted tells a forced stop apart from a natural finish.
 */
package jd.cdyjy.inquire.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class AbandonableScroller extends Scroller {
    private boolean aborted;

    public boolean isAborted() {
        return aborted;
    }

    @Override
    public void abortAnimation() {
        aborted = true;
        super.abortAnimation();
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        aborted = false;
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public AbandonableScroller(Context context, Interpolator interpolator,
                               boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public AbandonableScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public AbandonableScroller(Context context) {
        super(context);
    }
}

/*
 * Update listener for the height-collapse animation. On each frame it writes the animator's
 * current integer value into the shared layout params' height and reapplies them, so the view
 * shrinks inside its parent frame by frame.
 */
package jd.cdyjy.inquire.ui.util.toast;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeDismissTouchListener owner;
    final ViewGroup.LayoutParams layoutParams;

    HeightUpdateListener(SwipeDismissTouchListener swipeDismissTouchListener, ViewGroup.LayoutParams layoutParams) {
        owner = swipeDismissTouchListener;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
        owner.view.setLayoutParams(layoutParams);
    }
}

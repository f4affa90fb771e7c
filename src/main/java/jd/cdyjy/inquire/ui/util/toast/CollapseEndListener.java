/*
 * Animator listener that starts the owner's height-collapse animation by calling its collapse
 * method when the swipe-away slide of a SwipeDismissTouchListener ends.
 */
package jd.cdyjy.inquire.ui.util.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CollapseEndListener extends AnimatorListenerAdapter {
    final SwipeDismissTouchListener owner;

    CollapseEndListener(SwipeDismissTouchListener swipeDismissTouchListener) {
        owner = swipeDismissTouchListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.collapse();
    }
}

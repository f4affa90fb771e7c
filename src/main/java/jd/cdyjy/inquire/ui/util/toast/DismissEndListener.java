/*
 * Animator listener for the height-collapse animation that reports the dismissal when it ends,
 * passing the swiped view to the owner's OnDismissCallback.
 */
package jd.cdyjy.inquire.ui.util.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DismissEndListener extends AnimatorListenerAdapter {
    final SwipeDismissTouchListener owner;

    DismissEndListener(SwipeDismissTouchListener swipeDismissTouchListener) {
        owner = swipeDismissTouchListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.callback.onDismiss(owner.view);
    }
}

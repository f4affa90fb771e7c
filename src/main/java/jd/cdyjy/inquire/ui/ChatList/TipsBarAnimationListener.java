/*
 * Hides the tips bar once its slide-out ends; a TranslateAnimation moves only the drawing, so
 * without this the bar would reappear where it started.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.view.View;
import android.view.animation.Animation;

class TipsBarAnimationListener implements Animation.AnimationListener {
    final NewMessageTipsBar owner;

    TipsBarAnimationListener(NewMessageTipsBar owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.tipsBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // noop
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // noop
    }

}

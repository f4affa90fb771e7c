package jd.cdyjy.inquire.ui.ChatList;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listens to the new-message bar's slide-in: the bar stays shown where the slide ends.
 */
class TipsBarSlideInListener implements Animation.AnimationListener {
    final NewMessageTipsBar owner;

    TipsBarSlideInListener(NewMessageTipsBar owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.tipsBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

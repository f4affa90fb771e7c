/*
 * Applies each frame of animateSnapBack, moving the list and sizing the header. It cancels its own
 * animator as soon as the translation is at or below refreshThreshold, so the snap stops with the
 * header near threshold height, not at zero, and the end listener then loads.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.animation.ValueAnimator;

// 回弹动画的动画数据监听，回到刷新阈值以内即停止
class SnapBackUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final PullToTopLoadListView owner;
    final ValueAnimator animator;

    SnapBackUpdateListener(PullToTopLoadListView owner, ValueAnimator animator) {
        this.owner = owner;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        if (null != owner.listView) {
            owner.listView.setTranslationY(value);
        }
        owner.header.getLayoutParams().height = (int) (value + 0.5f);
        owner.header.requestLayout();

        if (owner.listView.getTranslationY() <= owner.refreshThreshold) {
            animator.cancel();
        }
    }
}

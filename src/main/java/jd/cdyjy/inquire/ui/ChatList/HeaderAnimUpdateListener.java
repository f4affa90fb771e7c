/*
 * Applies each int frame of the settle animation, setting the list translation and the header
 * height to the same value.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.animation.ValueAnimator;

// 顶部提示高度动画的动画数据监听
class HeaderAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final PullToTopLoadListView owner;

    HeaderAnimUpdateListener(PullToTopLoadListView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // settle builds this animator with ValueAnimator.ofInt, so the animated value is an
        // Integer and the int cast holds.
        final int c = (int) valueAnimator.getAnimatedValue();
        owner.listView.setTranslationY(c);
        owner.header.getLayoutParams().height = c;
        owner.header.requestLayout();

    }
}

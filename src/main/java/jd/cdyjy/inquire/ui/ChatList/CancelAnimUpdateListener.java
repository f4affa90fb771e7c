/*
 * Applies each frame of the cancel animation from PullToTopLoadListView.animateCancel, moving the
 * list and resizing the header together as the float value falls to zero.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.animation.ValueAnimator;

// 顶部提示高度恢复动画的动画数据监听
class CancelAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final PullToTopLoadListView owner;

    CancelAnimUpdateListener(PullToTopLoadListView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        if (null != owner.listView) {
            owner.listView.setTranslationY(value);
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 12.6 becomes
        // 13, not 12.
        owner.header.getLayoutParams().height = (int) (value + 0.5f);
        owner.header.requestLayout();
    }
}

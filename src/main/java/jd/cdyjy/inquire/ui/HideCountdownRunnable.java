/*
 * Runs on the UI thread once the countdown reaches zero or below, removing the countdown text from
 * the layout with GONE.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

/**
 * 隐藏倒计时文本
 */
class HideCountdownRunnable implements Runnable {
    final CountdownTask owner;

    HideCountdownRunnable(CountdownTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        owner.detail.overTimeText.setVisibility(View.GONE);
    }
}

/*
 * Runs on the UI thread to show the fragment's remainingPrefix followed by the formatted remaining
 * time, and makes the text view visible in case it was hidden.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

/**
 * 设置倒计时显示文本
 */
class CountdownTextRunnable implements Runnable {
    final CountdownTask owner;
    final String text;

    CountdownTextRunnable(CountdownTask task, String text) {
        this.owner = task;
        this.text = text;
    }

    @Override
    public void run() {
        owner.detail.overTimeText.setText(owner.detail.remainingPrefix + text);
        owner.detail.overTimeText.setVisibility(View.VISIBLE);
    }
}

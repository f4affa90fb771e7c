/*
 * Timer task that counts down the detail fragment's remaining time in 30-second steps, posting the
 * formatted text to the UI thread while time remains, otherwise cancelling the fragment's timer
 * and hiding the text.
 */
package jd.cdyjy.inquire.ui;

import java.util.TimerTask;

import jd.cdyjy.jimcore.core.utils.DateTimeUtils;

/**
 * 倒计时任务，每次减少30秒
 */
class CountdownTask extends TimerTask {

    final FragmentInquireDetail detail;

    CountdownTask(FragmentInquireDetail fragmentInquireDetail) {
        this.detail = fragmentInquireDetail;
    }

    @Override
    public void run() {
        // The shared field is decremented before it is read; e.g. 45000 becomes 15000 and is
        // shown, and the next run gives -15000, which stops the countdown.
        detail.remainingMillis -= 30000;
        long remaining = detail.remainingMillis;
        if (remaining > 0) {
            String text = DateTimeUtils.leftDDHHMMSS(detail.getContext(), remaining);
            detail.runOnUi(new CountdownTextRunnable(this, text));
        } else {
            // 停止倒计时
            detail.timer.cancel();
            detail.runOnUi(new HideCountdownRunnable(this));
        }
    }
}

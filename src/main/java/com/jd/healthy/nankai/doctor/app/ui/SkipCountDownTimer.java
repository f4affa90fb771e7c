/*
 * Countdown on PortalActivity's skip label. Each tick shows whole seconds left, using integer
 * division, so 2999 ms shows 2. A value of 0 is not shown. When time runs out, the label is hidden
 * and skipAd is called.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.jd.healthy.nankai.doctor.R;

class SkipCountDownTimer extends CountDownTimer {
    final PortalActivity activity;

    SkipCountDownTimer(PortalActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override public void onFinish() {
        activity.skipTv.setVisibility(View.GONE);
        activity.skipAd();
    }

    @Override public void onTick(long millisUntilFinished) {
        long sec = millisUntilFinished / 1000;
        if (sec > 0) {
            activity.skipTv.setText(
                    activity.getString(R.string.app_deadline_skip_template, sec));
        }
    }

}

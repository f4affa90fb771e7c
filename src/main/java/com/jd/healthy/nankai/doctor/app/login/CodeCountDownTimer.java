/*
 * Drives the resend countdown on the code-input screen's get-code button. Each tick shows the
 * remaining seconds and greys out the button, and finishing restores its clickable red look.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.os.CountDownTimer;

import com.jd.healthy.nankai.doctor.R;

class CodeCountDownTimer extends CountDownTimer {

    final InputMessageCodeActivity activity;

    CodeCountDownTimer(InputMessageCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Clickability is restored only here, so the button stays unclickable until onFinish runs.
        activity.getCodeButton.setClickable(true);
        activity.getCodeButton.setText("获取验证码");
        activity.getCodeButton.setTextColor(activity.getResources().getColor(android.R.color.white));
        activity.getCodeButton.setBackgroundResource(R.drawable.btn_red_background);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates the remaining time, so 59,400 ms left shows as 59s.
        activity.getCodeButton.setText(String.format("重新发送(%ds)", millisUntilFinished / 1000));
        activity.getCodeButton.setClickable(false);
        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.text_color_hint));
        activity.getCodeButton.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
    }
}

/*
 * Passes a tap on the welfare screen's confirm action to the activity's onConfirmActionClicked.
 * The debouncing base class drops taps that arrive too soon after the previous one.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WelfareConfirmClickListener extends DebouncingOnClickListener {
    final WelfareSendingActivity_ViewBinding binding;
    final WelfareSendingActivity activity;

    WelfareConfirmClickListener(WelfareSendingActivity_ViewBinding binding, WelfareSendingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onConfirmActionClicked();
    }
}

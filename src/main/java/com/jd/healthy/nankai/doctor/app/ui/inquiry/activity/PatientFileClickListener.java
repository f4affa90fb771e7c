/*
 * Debounced ButterKnife click handler that sends clicks to ChattingActivity.gotoTreatmentDetail,
 * so rapid repeated taps are filtered before they reach the activity.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PatientFileClickListener extends DebouncingOnClickListener {
    final ChattingActivity_ViewBinding binding;
    final ChattingActivity activity;
    PatientFileClickListener(ChattingActivity_ViewBinding binding, ChattingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.gotoTreatmentDetail();
    }
}

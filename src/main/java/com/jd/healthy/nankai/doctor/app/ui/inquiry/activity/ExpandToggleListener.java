/*
 * Toggles the patient history block of QuickInquiryDetailActivity between expanded and collapsed,
 * keeping the activity's historyState flag and arrow icon in step with each other.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

import com.jd.healthy.nankai.doctor.R;

class ExpandToggleListener implements View.OnClickListener {
    final QuickInquiryDetailActivity activity;

    ExpandToggleListener(QuickInquiryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 1 means collapsed and 0 expanded. A click flips the state: for example, 1 becomes 0, the
        // block expands and the up arrow is shown. Any other value makes the click do nothing.
        if (activity.historyState == 1) {
            activity.historyState = 0;
            activity.mPatientHistoryInfo.expand();
            activity.mExpandArrowView.setImageResource(R.drawable.ic_arrow_up_gray);
        } else if (activity.historyState == 0) {
            activity.historyState = 1;
            activity.mPatientHistoryInfo.collapse();
            activity.mExpandArrowView.setImageResource(R.drawable.ic_arrow_down_gray);
        }
    }
}

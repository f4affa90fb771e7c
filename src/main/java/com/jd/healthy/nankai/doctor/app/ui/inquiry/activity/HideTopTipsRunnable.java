/*
 * Hides QuickInquiryListActivity's top tips banner when run, after first removing any pending
 * posts of this same runnable from the activity's handler.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

class HideTopTipsRunnable implements Runnable {
    final QuickInquiryListActivity activity;
  HideTopTipsRunnable(QuickInquiryListActivity activity) {
      this.activity = activity;
  }

    @Override
    public void run() {
        activity.handler.removeCallbacks(this);
        activity.mTopTipsFrameView.setVisibility(View.GONE);
    }
}

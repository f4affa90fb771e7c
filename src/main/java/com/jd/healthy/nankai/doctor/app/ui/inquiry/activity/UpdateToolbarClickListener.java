/*
 * Holds the QuickInquiryListActivity it was built with and ignores which view was clicked.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

/**
 * Toolbar click handler that hands the click to QuickInquiryListActivity.showQuickInquiryInfo.
 */
class UpdateToolbarClickListener implements View.OnClickListener{
    final QuickInquiryListActivity activity;
  UpdateToolbarClickListener(QuickInquiryListActivity activity) {
      this.activity = activity;
  }

    @Override
    public void onClick(View v) {
        activity.showQuickInquiryInfo();
    }
}

/*
 * Loads the next page of QuickInquiryListActivity's list, first cancelling pending posts of
 * itself.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

class LoadListRunnable implements Runnable   {
    final QuickInquiryListActivity activity;
    LoadListRunnable (QuickInquiryListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.handler.removeCallbacks(this);
        // With the post-increment, loadList gets the current page and page then advances. For
        // example, page 3 loads 3 and leaves 4.
        activity.loadList(activity.page++);
    }
}

/*
 * Posted by UnreadCountTask onto the UI thread with the count it computed. It shows that count in
 * needReplyNumView and, when the host is MainActivity, passes it the combined unread total.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import com.jd.healthy.nankai.doctor.app.MainActivity;

class NeedReplyCountUpdater implements Runnable {
    final int count;
    final UnreadCountTask task;

    NeedReplyCountUpdater(UnreadCountTask unreadCountTask, int count) {
        this.task = unreadCountTask;
        this.count = count;
    }

    @Override
    public void run() {
        this.task.fragment.needReplyNumView.setText(String.valueOf(this.count));
        // Uses the last unDiagNum, or 0 while diagNumEntity is null. For example, unDiagNum 3 and
        // count 2 send 5.
        long tempInquiryCount = this.task.fragment.diagNumEntity != null ? this.task.fragment.diagNumEntity.unDiagNum : 0;
        if (this.task.fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) this.task.fragment.getActivity()).updateInquiryUnread(tempInquiryCount + ((long) this.count));
        }
    }
}

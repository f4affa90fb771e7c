/*
 * Counts entries in InquireManager.inquireList that have at least one unread message, counting
 * each entry once however many it holds. It then hands that count to NeedReplyCountUpdater on the
 * UI thread. A null list gives 0, and with no activity attached the result is dropped.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.app.Activity;

import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.data.InquireManager;

import java.util.List;

class UnreadCountTask implements Runnable {
    final HomeFragment fragment;

    UnreadCountTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int count = 0;
        List<InquireBean> list = InquireManager.inquireList;
        if (list != null) {
            for (InquireBean bean : list) {
                if (bean.getUnreadNum() > 0) {
                    count++;
                }
            }
        }
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new NeedReplyCountUpdater(this, count));
        }
    }
}

/*
 * Broadcast receiver for connectivity changes on the quick inquiry list. It compares the current
 * connection with the activity's last known state and acts only when the state changes. On
 * reconnect it hides the top tips and runs loadRunnable on the UI thread. On disconnect it shows
 * the network error banner and the error page, then reports the page view.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

class NetworkReceiver extends BroadcastReceiver {
    final QuickInquiryListActivity activity;
    NetworkReceiver(QuickInquiryListActivity  activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            final boolean networkConnected = activity.isNetworkConnected();
            // A repeated broadcast with an unchanged state does nothing, because hasNetworkAtStart
            // is updated to the new state before the branch runs.
            if (activity.hasNetworkAtStart != networkConnected) {
                activity.hasNetworkAtStart = networkConnected;
                if (activity.hasNetworkAtStart) {
                    activity.mTopTipsFrameView.setVisibility(View.GONE);
                    activity.runOnUiThread(activity.loadRunnable);

                } else {
                    activity.showTopNetworkError();
                    activity.showNetworkError(); // 监测到断网时也显示网络错误页
                    activity.reportPageView(true);
                }
            }
        }

    }
}

/*
 * Drives the quick inquiry list's loading UI. onStart shows the offline banner when there is no
 * connection and spins the refresh icon. onNext either fills the adapter and shows a refresh
 * count, or shows the empty state. onErrorCompleted clears the list and shows the network error.
 * Empty and error results both post loadRunnable again after five seconds, so loading repeats
 * until data arrives.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.QuickInquiryBean;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

import java.util.List;

class QuickInquiryListSubscriber extends DefaultErrorHandlerSubscriber<List<QuickInquiryBean>> {
    final QuickInquiryListActivity activity;
    QuickInquiryListSubscriber(QuickInquiryListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCompleted() {
        // Both terminal callbacks reset the loading flag and stop the spin started in onStart.
        this.activity.loading = false;
        this.activity.touchRefreshView.clearAnimation();
    }

    @Override
    public void onErrorCompleted() {
        // Passing null empties the adapter, so old items do not remain under the error page.
        this.activity.adapter.setQuickInquiries(null);
        this.activity.showNetworkError();
        this.activity.handler.postDelayed(this.activity.loadRunnable, 5000); // 5 秒后重试
        this.activity.reportPageView(true);

        this.activity.loading = false;
        this.activity.touchRefreshView.clearAnimation();
    }

    @Override
    public void onStart() {
        this.activity.mTopTipsFrameView.setVisibility(this.activity.isNetworkConnected() ? View.GONE : View.VISIBLE);

        Animation operatingAnim = AnimationUtils
            .loadAnimation(this.activity, R.anim.quick_inquiry_list_refresh_rotate_anim);
        activity.touchRefreshView.startAnimation(operatingAnim);
    }

    @Override
    public void onNext(List<QuickInquiryBean> quickInquiryBeen) {

        // Null and an empty list both count as no data. A list of 3 instead hides the error frame
        // and shows a refresh count of 3.
        final boolean hasData = quickInquiryBeen != null && quickInquiryBeen.size() != 0;
        this.activity.mErrorFrameView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        this.activity.adapter.setQuickInquiries(quickInquiryBeen);
        this.activity.reportPageView(hasData);
        if (!hasData) {
            this.activity.showEmptyState();
            this.activity.handler.postDelayed(this.activity.loadRunnable, 5000); // 5 秒后重试
        } else {
            this.activity.showRefreshCount(quickInquiryBeen.size());
        }
    }
}

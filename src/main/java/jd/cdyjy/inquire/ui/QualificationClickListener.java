/*
 * Opens the online certification screen from an inquiry list fragment and records a tracking event
 * under a fixed key.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;

import app.doctor.util.PageStats;

class QualificationClickListener implements View.OnClickListener {
    final BaseInquireListFragment fragment;

    QualificationClickListener(BaseInquireListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Navigator.openCertifyOnline(fragment.getContext());
        PageStats.trackEvent(fragment.getContext(), "HomePage_QualificationRightNow");
    }

}

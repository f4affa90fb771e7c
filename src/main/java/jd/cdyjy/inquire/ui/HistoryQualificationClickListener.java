/*
 * Opens the online certification screen from the inquiry-history detail and records a tracking
 * event for that click.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

import app.doctor.util.PageStats;
import com.jd.healthy.nankai.doctor.app.Navigator;

class HistoryQualificationClickListener implements View.OnClickListener {

    /**
     * Supplies the context for both calls; a Fragment returns a null context once it is detached.
     */
    final FragmentInquiryHistoryDetail detail;

    HistoryQualificationClickListener(FragmentInquiryHistoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Navigation starts before the event is tracked. Both use the detail's context.
        Navigator.openCertifyOnline(detail.getContext());
        PageStats.trackEvent(detail.getContext(), "HomePage_QualificationRightNow");
    }
}

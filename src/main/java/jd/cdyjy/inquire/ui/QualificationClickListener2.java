package jd.cdyjy.inquire.ui;

import android.view.View;

import app.doctor.util.PageStats;
import com.jd.healthy.nankai.doctor.app.Navigator;

class QualificationClickListener2 implements View.OnClickListener {

    final FragmentInquiryHistoryDetail detail;

    QualificationClickListener2(FragmentInquiryHistoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Navigation starts before the event is tracked. Both use the detail's context.
        Navigator.openCertifyOnline(detail.getContext());
        PageStats.trackEvent(detail.getContext(), "HomePage_QualificationRightNow");
    }
}

/*
 * Click handler for a popup entry that records the "QuickAskReportClick" stat, opens a complaint
 * web page for the current inquiry's order id, and then dismisses the popup.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;
import android.widget.PopupWindow;

import app.doctor.util.PageStats;
import com.jd.healthy.nankai.doctor.app.Navigator;

import java.util.Locale;

class ComplaintClickListener implements View.OnClickListener {
    final QuickInquiryDetailActivity activity;
    final PopupWindow popupWindow;

    ComplaintClickListener(QuickInquiryDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        PageStats.trackEvent(activity, "QuickAskReportClick");
        // With no inquiry loaded only the stat is tracked and the popup closed; Locale.CHINA fixes
        // how the order id is formatted.
        if (activity.inquire != null) {
            String url = String.format(Locale.CHINA, "http://www.clinic.example/complain?orderId=%d&os=Android", activity.inquire.getOrderId());
            Navigator.openWebViewForResult(activity, url, "举报", 258);
        }
        this.popupWindow.dismiss();
    }
}

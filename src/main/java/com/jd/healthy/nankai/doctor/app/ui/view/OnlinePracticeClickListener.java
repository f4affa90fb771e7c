/*
 * Click handler that opens the online certification screen through Navigator, then records an
 * "Online_Practice" event with PageStats, both using the owning layout's context.
 */
package com.jd.healthy.nankai.doctor.app.ui.view;

import android.view.View;

import app.doctor.util.PageStats;

import com.jd.healthy.nankai.doctor.app.Navigator;

class OnlinePracticeClickListener implements View.OnClickListener {

    final DocStateCustomRelativeLayout layout;

    OnlinePracticeClickListener(DocStateCustomRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        Navigator.openCertifyOnline(layout.getContext());
        PageStats.trackEvent(layout.getContext(), "Online_Practice");
    }

}

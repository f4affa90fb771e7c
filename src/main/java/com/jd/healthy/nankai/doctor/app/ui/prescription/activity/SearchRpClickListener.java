/*
 * Handles a tap on a drug search suggestion. It first records a suggestion-click analytics event,
 * and then, when the tapped view's tag is an OpenRpSearchEntity, puts that entity's medicine name
 * into the search activity's query.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;

import app.doctor.util.PageStats;

import com.jd.healthy.nankai.doctor.app.api.prescription.OpenRpSearchEntity;

class SearchRpClickListener implements View.OnClickListener {

    final SearchRpActivity activity;

    SearchRpClickListener(SearchRpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PageStats.trackEvent(activity.getApplicationContext(), "Drugsearchsuggestclick");
        // A view with any other tag, or none, gets only the tracking call.
        Object o = v.getTag();
        if (o instanceof OpenRpSearchEntity) {
            OpenRpSearchEntity rpSearchEntity = (OpenRpSearchEntity) o;
            activity.setQuery(rpSearchEntity.medicineName);
        }
    }
}

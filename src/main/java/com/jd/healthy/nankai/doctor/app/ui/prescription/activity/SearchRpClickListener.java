package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.api.prescription.OpenRpSearchEntity;

class SearchRpClickListener implements View.OnClickListener {

    final SearchRpActivity activity;

    SearchRpClickListener(SearchRpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs on every click, before the tag is checked.
        b.h.d.a.a.c.e_2.d(activity.getApplicationContext(), "Drugsearchsuggestclick");
        Object o = v.getTag();
        // Views whose tag is not an OpenRpSearchEntity start no search.
        if (o instanceof OpenRpSearchEntity) {
            OpenRpSearchEntity rpSearchEntity = (OpenRpSearchEntity) o;
            activity.searchMedicine(rpSearchEntity.medicineName);
        }
    }
}

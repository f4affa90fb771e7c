/*
 * Click handler for one prescription row: it holds the list fragment and the row's RxEntity, and
 * on click asks Navigator to open the screen for that entity's rxId, using the fragment's
 * activity.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.fragment;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxEntity;

class PrescriptionClickListener implements View.OnClickListener {
    final SinglePrescriptionListFragment fragment;
    final RxEntity entity;

    PrescriptionClickListener(SinglePrescriptionListFragment fragment, RxEntity entity){
        this.fragment =fragment;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is read when the click happens, so it gives whichever activity hosts the
        // fragment at that moment.
        Navigator.openPouchForRx(fragment.getActivity(), entity.rxId);
    }
}

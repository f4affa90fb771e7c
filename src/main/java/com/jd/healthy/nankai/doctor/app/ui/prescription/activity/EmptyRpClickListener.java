/*
 * Click handler that opens drug search via Navigator.openSearchRp, passing the static
 * PrescriptionConstants.drugId plus the activity's diagnosis text and doctor title id, both read
 * at click time.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.ui.prescription.PrescriptionConstants;

class EmptyRpClickListener implements View.OnClickListener {
    final PrescriptionDetailActivity activity;

    EmptyRpClickListener(PrescriptionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.openSearchRp(activity, PrescriptionConstants.drugId, activity.getDiagText(), activity.getDoctorTitleId());
    }
}

/*
 * Debounced click listener that forwards taps on the item view to
 * EditDoctorInfoItemPanel.onHospitalClick. That method chooses its action by infoType, so this
 * listener also serves department and title items.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HospitalClickListener extends DebouncingOnClickListener {
    final EditDoctorInfoItemPanel_ViewBinding binding;
    final EditDoctorInfoItemPanel panel;

    HospitalClickListener(EditDoctorInfoItemPanel_ViewBinding binding,
                          EditDoctorInfoItemPanel panel) {
        this.binding = binding;
        this.panel = panel;
    }

    @Override
    public void doClick(View view) {
        panel.onHospitalClick();
    }
}

/*
 * On click, opens the drug detail screen for result with the captured entity and request code 1,
 * but only when the listener was constructed with enabled true.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;

class RpEditClickListener implements View.OnClickListener {
    final PrescriptionDetailActivity activity;
    /**
     * Fixed at construction, so changing it requires a new listener.
     */
    final boolean enabled;
    final RpEntity entity;

    RpEditClickListener(PrescriptionDetailActivity activity, boolean enabled, RpEntity entity) {
        this.activity = activity;
        this.enabled = enabled;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (enabled) {
            Navigator.openRpDetailForResult(activity, entity, 1);
        }
    }
}

/*
 * Handles the hospital picker result for CertifyStep1Panel. On RESULT_OK it shows and stores the
 * returned name, stores the id with 0 when it is absent, marks the hospital filled, refreshes the
 * submit state and records a tracking event. Any other result code leaves the panel unchanged.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.app.Activity;
import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;

import app.doctor.util.PageStats;

class HospitalResultHandler implements BaseForResultActivity.ResultHandler {
    final CertifyStep1Panel panel;
    HospitalResultHandler(CertifyStep1Panel panel) {this.panel = panel;}

    @Override
    public void handle(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            panel.tvHospital.setText(result.getStringExtra("name"));
            panel.entity.hospitalId = result.getLongExtra("id", 0);
            panel.entity.hospitalName = result.getStringExtra("name");
            panel.hospitalFilled = true;
            panel.refreshSubmitState();

            PageStats.trackEvent(panel.context, "Qualification_Hospital");
        }
    }
}

/*
 * Opens the drug detail page for the activity's current rpEntity by passing its drugSkuUrl to the
 * navigator; while rpEntity is null, a click does nothing.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;

class OnDrugUrlClickListener implements View.OnClickListener {
  final RpDetailActivity activity;

  OnDrugUrlClickListener(RpDetailActivity rpDetailActivity) {
    this.activity = rpDetailActivity;
  }

  @Override
  public void onClick(View view) {
    RpDetailActivity activity = this.activity;
    RpEntity rpEntity = activity.rpEntity;
    if (rpEntity != null) {
      Navigator.openDrugDetail(activity, rpEntity.drugSkuUrl);
    }
  }
}

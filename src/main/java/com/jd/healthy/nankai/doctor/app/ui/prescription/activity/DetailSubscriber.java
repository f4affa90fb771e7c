/*
 * Receives the combined detail and open-prescription pair, stores the detail's miniUnit as the
 * activity's useUnit and shows it in the unit label, then fills the form and reveals the scroll
 * view. An error shows the empty view and hides the form instead.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.prescription.MedicalDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.OpenRpEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;
import com.jd.healthy.nankai.doctor.app.util.Pair;

class DetailSubscriber extends
    DefaultErrorHandlerSubscriber<Pair<MedicalDetailEntity, OpenRpEntity>> {
  final RpDetailActivity activity;

  DetailSubscriber(RpDetailActivity rpDetailActivity) {
    this.activity = rpDetailActivity;
  }

  @Override
  public void onNext(Pair<MedicalDetailEntity, OpenRpEntity> pair) {
    // When the detail half is null, the earlier useUnit and label text stay, yet the form is still
    // filled from pair.second.
    if (pair.first != null) {
      this.activity.useUnit =  pair.first.miniUnit;
      TextView rpUseUnit = this.activity.rpUseUnit;
      // rpUseUnit may be unbound, so only the label update is skipped.
      if (rpUseUnit != null) {
        rpUseUnit.setText(pair.first.miniUnit);
      }
    }
    // pair.second is wrapped in a new RpEntity before filling. The form becomes visible only
    // after it is filled.
    this.activity.fillForm(new RpEntity(pair.second), true);
    this.activity.emptyInfoView.setVisibility(View.GONE);
    this.activity.scrollView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onErrorCompleted() {
    this.activity.emptyInfoView.setVisibility(View.VISIBLE);
    this.activity.scrollView.setVisibility(View.GONE);
  }

  @Override
  public boolean onErrorHandler(String errCode, String message) {
    return true;
  }
}

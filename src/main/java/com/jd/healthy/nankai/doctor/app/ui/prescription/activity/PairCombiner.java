/*
 * Implements RxJava's two-argument Func2 in raw form, so call receives plain Objects, casting the
 * first to MedicalDetailEntity and the second to OpenRpEntity. A wrong type throws
 * ClassCastException, while nulls pass into the Pair.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import com.jd.healthy.nankai.doctor.app.api.prescription.MedicalDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.OpenRpEntity;
import com.jd.healthy.nankai.doctor.app.util.Pair;

/**
 * Joins the two loaded results into one Pair.
 */
class PairCombiner implements rx.functions.Func2 {
  final RpDetailActivity activity;

  PairCombiner(RpDetailActivity rpDetailActivity) {
    this.activity = rpDetailActivity;
  }

  @Override
  public Pair<MedicalDetailEntity, OpenRpEntity> call(Object medicalDetailEntity,
      Object openRpEntity) {
    return new Pair<>((MedicalDetailEntity) medicalDetailEntity, (OpenRpEntity) openRpEntity);
  }
}

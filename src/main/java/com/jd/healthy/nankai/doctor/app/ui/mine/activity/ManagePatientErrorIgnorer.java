/*
 * Error callback that takes a throwable and discards it, so failures sent here cause no visible
 * effect.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import rx.functions.Action1;

class ManagePatientErrorIgnorer implements Action1<Throwable> {
  final ManagePatientActivity activity;

  ManagePatientErrorIgnorer(ManagePatientActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Throwable throwable) {
  }
}

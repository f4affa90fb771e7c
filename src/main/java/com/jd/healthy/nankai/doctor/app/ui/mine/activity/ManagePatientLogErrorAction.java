/*
 * Logs an error's message at error level under the business-card tag.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import app.lifecycle.LoggerHolder;

import rx.functions.Action1;

class ManagePatientLogErrorAction implements Action1<Throwable> {
  final ManagePatientActivity activity;

  ManagePatientLogErrorAction(ManagePatientActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Throwable throwable) {
    // Appending an empty string turns a null message into the text "null" rather than passing null
    // to the logger.
    LoggerHolder.getLogger().e("名片", throwable.getMessage() + "");
  }
}

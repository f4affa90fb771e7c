/*
 * Tracks in pathOtherFilled whether the watched field is non-empty, and re-evaluates the post
 * button after every edit, including deletions.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
  final RpDetailActivity activity;

  InputTextWatcher(RpDetailActivity rpDetailActivity) {
    this.activity = rpDetailActivity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // Programmatic setText calls also land here, so clearing the field in code resets the flag
    // too.
    if (charSequence.length() > 0) {
      this.activity.pathOtherFilled = true;
    } else {
      this.activity.pathOtherFilled = false;
    }
    this.activity.updatePostButtonState();
  }
}

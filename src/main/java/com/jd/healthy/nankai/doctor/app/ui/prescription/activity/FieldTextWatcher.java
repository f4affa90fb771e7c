/*
 * Sets the activity's hasPackUnit whenever the watched text changes, true for any non-empty
 * content and false once it is cleared, then refreshes the post button.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.text.Editable;
import android.text.TextWatcher;

class FieldTextWatcher implements TextWatcher {
  final RpDetailActivity activity;

  FieldTextWatcher(RpDetailActivity rpDetailActivity) {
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
    // Whitespace is not trimmed, so spaces alone set the flag.
    if (charSequence.length() > 0) {
      this.activity.hasPackUnit = true;
    } else {
      this.activity.hasPackUnit = false;
    }
    this.activity.updatePostButtonState();
  }
}

/*
 * Mirrors whether the watched text is empty into hasMedicine, then lets the activity decide
 * whether posting is allowed.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ItemTextWatcher implements TextWatcher {
  final RpDetailActivity activity;

  ItemTextWatcher(RpDetailActivity rpDetailActivity) {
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
    // Only onTextChanged acts, because the before and after callbacks are empty, so each change
    // causes one state update.
    if (charSequence.length() > 0) {
      this.activity.hasMedicine = true;
    } else {
      this.activity.hasMedicine = false;
    }
    this.activity.updatePostButtonState();
  }
}

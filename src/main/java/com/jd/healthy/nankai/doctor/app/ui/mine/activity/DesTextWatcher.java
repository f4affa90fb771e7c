/*
 * Marks GoodAtEditActivity as edited on any change to the introduction field, so its back press
 * then asks about saving.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;

class DesTextWatcher implements TextWatcher {
  final GoodAtEditActivity activity;

  DesTextWatcher(GoodAtEditActivity activity) {
    this.activity = activity;
  }

  /**
   * Fires for programmatic setText too, which is why it is attached only after the loaded text is
   * shown.
   */
  @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    activity.edited = true;
  }

  @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override public void afterTextChanged(Editable editable) {
  }
}

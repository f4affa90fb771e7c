/*
 * Caps typed digits after the decimal point at three by trimming the inserted text; returning null
 * accepts the change unchanged.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.text.InputFilter;
import android.text.Spanned;

class DecimalInputFilter implements InputFilter {
  final RpDetailActivity activity;

  DecimalInputFilter(RpDetailActivity rpDetailActivity) {
    this.activity = rpDetailActivity;
  }

  @Override
  public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart,
      int dend) {
    if ("".equals(charSequence.toString())) {
      return null;
    }
    String[] split = spanned.toString().split("\\.");
    if (split.length > 1 && dstart > spanned.toString().indexOf('.')) {
      // For "12.345" with "6" typed at the end, split[1] is "345" and length is (3+1)-3 = 1, so
      // the one typed character is dropped.
      int length = (split[1].length() + 1) - 3;
      if (length > 0) {
        return charSequence.subSequence(start, end - length);
      }
    }
    return null;
  }
}

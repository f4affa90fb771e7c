/*
 * Keeps the activity's diagFilled flag in step with whether the watched field is non-empty, and
 * refreshes the post button after every change.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PrescriptionTextWatcher implements TextWatcher{
    final PrescriptionDetailActivity activity;


    PrescriptionTextWatcher(PrescriptionDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One character is enough, and whitespace-only input counts as filled because the length
        // is not trimmed.
        if (s.length() >= 1 ) {
            activity.diagFilled = true;
        } else {
            activity.diagFilled = false;
        }
        activity.updatePostButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

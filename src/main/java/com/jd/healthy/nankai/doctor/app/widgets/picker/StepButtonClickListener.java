/*
 * Click handler for a NumberPicker's step buttons.
 */
package com.jd.healthy.nankai.doctor.app.widgets.picker;

import android.view.View;

import com.jd.healthy.nankai.doctor.R;

class StepButtonClickListener implements View.OnClickListener {
    final NumberPicker picker;

    StepButtonClickListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard and clears text focus before stepping.
        picker.hideSoftInput();
        picker.inputText.clearFocus();
        // The increment button passes true to access$4600; any other view passes false.
        if (v.getId() == R.id.np__increment) {
            NumberPicker.access$4600(picker, true);
        } else {
            NumberPicker.access$4600(picker, false);
        }
    }
}

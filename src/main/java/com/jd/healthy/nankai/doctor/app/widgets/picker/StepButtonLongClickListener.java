/*
 * Long-click handler for a NumberPicker's step buttons.
 */
package com.jd.healthy.nankai.doctor.app.widgets.picker;

import android.view.View;

import com.jd.healthy.nankai.doctor.R;

class StepButtonLongClickListener implements View.OnLongClickListener {
    final NumberPicker picker;

    StepButtonLongClickListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onLongClick(View v) {
        picker.hideSoftInput();
        picker.inputText.clearFocus();
        if (v.getId() == R.id.np__increment) {
            // Same button mapping as a plain click, with 0L as an extra argument to access$5200.
            NumberPicker.access$5200(picker, true, 0L);
        } else {
            NumberPicker.access$5200(picker, false, 0L);
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

}

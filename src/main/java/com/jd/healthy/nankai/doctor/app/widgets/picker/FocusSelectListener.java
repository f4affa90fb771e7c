/*
 * Focus handler for a NumberPicker's text field.
 */
package com.jd.healthy.nankai.doctor.app.widgets.picker;

import android.view.View;

class FocusSelectListener implements View.OnFocusChangeListener {
    final NumberPicker picker;

    FocusSelectListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Selecting all lets typing replace the whole value.
            picker.inputText.selectAll();
        } else {
            // On focus loss it collapses the selection, then passes the picker and view to
            // access$5300.
            picker.inputText.setSelection(0, 0);
            NumberPicker.access$5300(picker, v);
        }
    }
}

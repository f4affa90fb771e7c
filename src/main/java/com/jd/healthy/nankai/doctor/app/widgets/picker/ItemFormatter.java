/*
 * Shows a picker value as the text of the matching item.
 */
package com.jd.healthy.nankai.doctor.app.widgets.picker;

class ItemFormatter implements android.widget.NumberPicker.Formatter {
    final UniversalPickerDialog dialog;
    final UniversalPickerDialog.Input input;

    ItemFormatter(UniversalPickerDialog dialog, UniversalPickerDialog.Input input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public String format(int value) {
        // The value is an index into input.items, so 2 shows the third item; it must be within the
        // list's size.
        return input.items.get(value).toString();
    }

}

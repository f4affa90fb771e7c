/*
 * Dialog button handler that collects the current value of every picker and reports them.
 */
package com.jd.healthy.nankai.doctor.app.widgets.picker;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final UniversalPickerDialog dialog;

    ConfirmClickListener(UniversalPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // One slot per picker in dialog.pickers order, so pickers at 3 and 0 give [3, 0]; without
        // a listener the values are dropped.
        int[] current = new int[this.dialog.pickers.size()];
        for (int i = 0; i < current.length; i++) {
            current[i] = this.dialog.pickers.get(i).getValue();
        }
        if (this.dialog.params.listener != null) {
            this.dialog.params.listener.onPick(current, this.dialog.params.key);
        }
    }

}

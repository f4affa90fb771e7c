/*
 * Click listener that dismisses the dialog it was built with, used for close buttons.
 */
package com.jd.healthy.nankai.doctor.app.widgets.dialog;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

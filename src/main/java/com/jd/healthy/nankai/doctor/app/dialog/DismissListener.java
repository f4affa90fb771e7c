/*
 * Closes the given dialog on click without calling any callback; the single-choice dialog uses it
 * for its cancel button.
 */
package com.jd.healthy.nankai.doctor.app.dialog;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class DismissListener implements View.OnClickListener {

    final MaterialDialog dialog;

    DismissListener(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

/*
 * Decides what a back key does in a BaseJDDialogFragment's dialog; other keys are left to the
 * dialog.
 */
package com.jd.healthy.nankai.doctor.app.widgets.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes the dialog when it may be cancelled; otherwise back is swallowed.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final BaseJDDialogFragment<?> fragment;

    BackKeyListener(BaseJDDialogFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only a back release acts; a back press-down still returns true so default back handling
        // never runs, and any other key returns false.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return keyCode == KeyEvent.KEYCODE_BACK;
        }
        // A non-cancelable dialog stays open, yet the key is still consumed.
        if (fragment.isCancelable()) {
            fragment.dismiss();
        }
        return true;
    }
}

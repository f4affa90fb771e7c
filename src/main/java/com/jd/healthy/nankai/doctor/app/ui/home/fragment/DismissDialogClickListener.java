/*
 * Dismiss handler for the fragment's qualifyDialog: it closes the dialog, then calls the
 * fragment's ignoreAuditNotice, with no tap debouncing.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    DismissDialogClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.qualifyDialog.dismiss();
        this.fragment.ignoreAuditNotice();
    }
}

/*
 * Confirm handler for the fragment's unboundDialog: it calls logout first and then dismisses that
 * dialog, with no tap debouncing.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ConfirmDialogClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.logout();
        this.fragment.unboundDialog.dismiss();
    }
}

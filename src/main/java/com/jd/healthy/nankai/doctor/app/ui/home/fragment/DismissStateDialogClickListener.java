/*
 * Its click closes the fragment's state dialog, and GoCertifyClickListener runs this first through
 * super before opening certification.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;


/**
 * Closes the state dialog.
 */
class DismissStateDialogClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    DismissStateDialogClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // stateDialog must be set before this view can be clicked.
        fragment.stateDialog.dismiss();
    }
}

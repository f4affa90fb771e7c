package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;


/**
 * Closes the online certification pass dialog.
 */
class KnowPassClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    KnowPassClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.stateDialog.dismiss();
    }
}

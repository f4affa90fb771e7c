package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;


/**
 * Closes the dialog shown when both audits have passed.
 */
class KnowBothPassClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    KnowBothPassClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.stateDialog.dismiss();
    }
}

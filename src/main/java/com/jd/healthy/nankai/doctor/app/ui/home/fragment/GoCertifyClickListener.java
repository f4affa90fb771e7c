package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;

/**
 * Closes the state dialog and opens the online practice certification.
 */
class GoCertifyClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    GoCertifyClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.stateDialog.dismiss();
        Navigator.openCertifyOnline(fragment.getActivity());
    }
}

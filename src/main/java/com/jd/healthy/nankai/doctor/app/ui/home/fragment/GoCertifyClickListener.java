package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;

/**
 * Closes the state dialog and opens the online practice certification.
 */
class GoCertifyClickListener extends DismissStateDialogClickListener {

    GoCertifyClickListener(HomeFragment fragment) {
        super(fragment);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Navigator.openCertifyOnline(fragment.getActivity());
    }
}

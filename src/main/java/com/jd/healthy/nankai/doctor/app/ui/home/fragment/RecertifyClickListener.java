package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;

/**
 * Closes the state dialog and opens the page that reposts the failed certification.
 */
class RecertifyClickListener extends DismissStateDialogClickListener {

    RecertifyClickListener(HomeFragment fragment) {
        super(fragment);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Navigator.openCertifyFailedRepost(fragment.getActivity());
    }
}

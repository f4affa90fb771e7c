package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;

/**
 * Closes the state dialog and opens the page that reposts the failed certification.
 */
class RecertifyClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    RecertifyClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.stateDialog.dismiss();
        Navigator.openCertifyFailedRepost(fragment.getActivity());
    }
}

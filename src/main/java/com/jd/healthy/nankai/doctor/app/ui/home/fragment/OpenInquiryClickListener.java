package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;

/**
 * Closes the state dialog and opens the inquiry price setting, where the service is opened.
 */
class OpenInquiryClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    OpenInquiryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.stateDialog.dismiss();
        Navigator.openSetInquiryPrice(fragment.getActivity());
    }
}

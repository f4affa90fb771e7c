package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;

/**
 * Closes the state dialog and opens the inquiry price setting, where the service is opened.
 */
class OpenInquiryClickListener extends DismissStateDialogClickListener {

    OpenInquiryClickListener(HomeFragment fragment) {
        super(fragment);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Navigator.openSetInquiryPrice(fragment.getActivity());
    }
}

package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

/** Closes the online certification pass dialog. */
class KnowPassClickListener extends DismissStateDialogClickListener {

    KnowPassClickListener(HomeFragment fragment) {
        super(fragment);
    }
}

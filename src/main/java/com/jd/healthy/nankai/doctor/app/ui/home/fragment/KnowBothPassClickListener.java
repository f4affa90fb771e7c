package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

/** Closes the dialog shown when both audits have passed. */
class KnowBothPassClickListener extends DismissStateDialogClickListener {

    KnowBothPassClickListener(HomeFragment fragment) {
        super(fragment);
    }
}

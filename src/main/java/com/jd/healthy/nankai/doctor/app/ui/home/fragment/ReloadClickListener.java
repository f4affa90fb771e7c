package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;

/**
 * This listener is not debounced, so every tap opens the doctor assistant again.
 */
class ReloadClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ReloadClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openDoctorAssistant();
    }
}

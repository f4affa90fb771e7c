/*
 * Forwards a debounced tap on the reinquiry row, which MineFragment_ViewBinding wires up, to
 * MineFragment.onPatientReinquiry.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PatientReinquiryClickListener extends DebouncingOnClickListener {

    final MineFragment_ViewBinding binding;

    final MineFragment fragment;

    PatientReinquiryClickListener(MineFragment_ViewBinding build, MineFragment fragment) {
        this.binding = build;
        this.fragment = fragment;
    }

    /**
     * This runs only for taps that the debouncing base class lets through, so a quick double tap
     * calls the handler once.
     */
    @Override
    public void doClick(View view) {
        fragment.onPatientReinquiry();
    }

}

package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes the clicked view on to the fragment's patient-detail handler; the debouncing base drops
 * rapid repeat clicks.
 */
class PatientDetailClickListener extends DebouncingOnClickListener {
    final ChattingDialogueFragment_ViewBinding binding;

    final ChattingDialogueFragment fragment;

    PatientDetailClickListener(ChattingDialogueFragment_ViewBinding binding, ChattingDialogueFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onPatientDetailClicked(view);
    }
}

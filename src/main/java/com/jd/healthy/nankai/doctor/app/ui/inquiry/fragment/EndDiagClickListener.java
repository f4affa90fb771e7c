/*
 * Debounced click handler built with the view binding and its fragment; DebouncingOnClickListener
 * filters rapid repeat taps, and each accepted one calls onEndDiagClicked.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EndDiagClickListener extends DebouncingOnClickListener {
    final ChattingDialogueFragment_ViewBinding binding;

    final ChattingDialogueFragment fragment;

    EndDiagClickListener(ChattingDialogueFragment_ViewBinding binding, ChattingDialogueFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onEndDiagClicked();
    }
}

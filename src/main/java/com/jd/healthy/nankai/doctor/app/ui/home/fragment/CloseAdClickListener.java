/*
 * Debounced tap handler that HomeFragment_ViewBinding sets on the float ad's close icon; each tap
 * that gets past the debounce calls the fragment's closeAd.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseAdClickListener extends DebouncingOnClickListener {
    final HomeFragment fragment;
    final HomeFragment_ViewBinding viewBinding;

    CloseAdClickListener(HomeFragment_ViewBinding viewBinding, HomeFragment fragment) {
        this.viewBinding = viewBinding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.closeAd();
    }
}

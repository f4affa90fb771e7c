/*
 * Debounced tap handler that HomeFragment_ViewBinding sets on the ad image; each tap that gets
 * past the library's debounce calls the fragment's toAdDetail.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AdDetailClickListener extends DebouncingOnClickListener {
    final HomeFragment fragment;
    final HomeFragment_ViewBinding viewBinding;

    AdDetailClickListener(HomeFragment_ViewBinding viewBinding, HomeFragment fragment) {
        this.viewBinding = viewBinding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.toAdDetail();
    }
}

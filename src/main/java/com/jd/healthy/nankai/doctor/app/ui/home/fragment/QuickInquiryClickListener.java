/*
 * Debounced tap handler that HomeFragment_ViewBinding sets on the quick-inquiry area; each tap
 * that gets past the debounce calls the fragment's gotoQuickInquiry method.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QuickInquiryClickListener extends DebouncingOnClickListener {
    final HomeFragment fragment;
    final HomeFragment_ViewBinding viewBinding;

    QuickInquiryClickListener(HomeFragment_ViewBinding viewBinding, HomeFragment fragment) {
        this.viewBinding = viewBinding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.gotoQuickInquiry();
    }
}

/*
 * Debounced listener that forwards good-at clicks to NewDocInfoActivity.onGoodAtClick; the
 * ButterKnife base class calls doClick only while its enabled flag is set, dropping repeat taps
 * until it re-enables.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewDocInfoGoodAtClickListener extends DebouncingOnClickListener {
    final NewDocInfoActivity activity;

    final NewDocInfoActivity_ViewBinding binding;

    NewDocInfoGoodAtClickListener(NewDocInfoActivity_ViewBinding binding,
                                  NewDocInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onGoodAtClick();
    }
}

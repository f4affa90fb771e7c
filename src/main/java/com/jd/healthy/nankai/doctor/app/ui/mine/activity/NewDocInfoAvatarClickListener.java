/*
 * Debounced listener that forwards avatar clicks to NewDocInfoActivity.onAvatarClick; the
 * ButterKnife base class calls doClick only while its enabled flag is set, dropping repeat taps
 * until it re-enables.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewDocInfoAvatarClickListener extends DebouncingOnClickListener {
    final NewDocInfoActivity activity;

    final NewDocInfoActivity_ViewBinding binding;

    NewDocInfoAvatarClickListener(NewDocInfoActivity_ViewBinding binding,
                                  NewDocInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onAvatarClick();
    }
}

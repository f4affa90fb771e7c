/*
 * Forwards debounced clicks to UserGuideActivity.onClick with the clicked view. It also keeps the
 * view binding alongside the activity it calls.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserGuideClickListener extends DebouncingOnClickListener {
    final UserGuideActivity_ViewBinding binding;
    final UserGuideActivity target;

    UserGuideClickListener(UserGuideActivity_ViewBinding userGuideActivityViewBinding, UserGuideActivity userGuideActivity) {
        this.binding = userGuideActivityViewBinding;
        this.target = userGuideActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}

/*
 * Butter Knife debounced click listener that forwards a click on the close view to
 * WelfareRoleIntroActivity.onCloseViewClicked.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WelfareRoleIntroCloseClickListener extends DebouncingOnClickListener {
    final WelfareRoleIntroActivity_ViewBinding binding;
    final WelfareRoleIntroActivity activity;

    WelfareRoleIntroCloseClickListener(WelfareRoleIntroActivity_ViewBinding binding, WelfareRoleIntroActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // DebouncingOnClickListener's onClick calls this only for a click it does not drop as too
        // soon after the previous one.
        activity.onCloseViewClicked();
    }
}

/*
 * Sends clicks on the positive view to DepartmentChooseActivity.onPositiveViewClicked and passes
 * the clicked view along; ButterKnife's debouncing base class ignores repeat clicks that arrive in
 * quick succession.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DepartmentChoosePositiveClickListener extends DebouncingOnClickListener {
    final DepartmentChooseActivity activity;
    final DepartmentChooseActivity_ViewBinding binding;

    DepartmentChoosePositiveClickListener(DepartmentChooseActivity_ViewBinding binding, DepartmentChooseActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onPositiveViewClicked(v);
    }
}

/*
 * Handles a tap on a second-level row. The position is fixed when the listener is created, and the
 * adapter's entry at that index becomes pickedLevel2. With configType 1 both picked levels are
 * submitted at once; otherwise the toolbar and the list are refreshed.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

class DepartmentItemClickListener implements View.OnClickListener {
    final DepartmentChooseActivity.Department2Adapter adapter;
    final int position;

    DepartmentItemClickListener(DepartmentChooseActivity.Department2Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.pickedLevel2 = adapter.departments.get(position);
        if (adapter.activity.configType == 1) {
            adapter.activity.submitPicked(adapter.activity.pickedLevel1, adapter.activity.pickedLevel2);
        } else {
            adapter.activity.applyToolbarState();
            adapter.notifyDataSetChanged();
        }
    }
}

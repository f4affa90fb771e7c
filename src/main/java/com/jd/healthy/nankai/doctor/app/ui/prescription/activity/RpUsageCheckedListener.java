/*
 * Reacts to a usage choice in RpDetailActivity by showing the custom usage input for the "other"
 * option, and hiding and emptying it for any other option.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.widgets.ToggleButtonGroupTableLayout;

class RpUsageCheckedListener implements ToggleButtonGroupTableLayout.OnChildItemCheckedListener {

    final RpDetailActivity activity;

    RpUsageCheckedListener(RpDetailActivity rpDetailActivity) {
        this.activity = rpDetailActivity;
    }

    @Override
    public void onChildItemChecked(String name) {
        // Unlike the frequency listener, this one leaves usageChosen and the post button state
        // untouched.
        if (name.equals("其他")) {
            activity.otherUsageView.setVisibility(View.VISIBLE);
        } else {
            activity.otherUsageView.setVisibility(View.GONE);
            activity.usageOther.setText("");
        }
    }
}

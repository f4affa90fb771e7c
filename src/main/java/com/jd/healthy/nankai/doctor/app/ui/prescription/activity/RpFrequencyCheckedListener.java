/*
 * Reacts to a frequency choice in RpDetailActivity. Choosing the "other" option shows the custom
 * frequency input and clears usageChosen. Any listed value hides and empties that input and sets
 * usageChosen. In both cases the post button state is then recomputed.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.widgets.ToggleButtonGroupTableLayout;

class RpFrequencyCheckedListener implements ToggleButtonGroupTableLayout.OnChildItemCheckedListener {

    final RpDetailActivity activity;

    RpFrequencyCheckedListener(RpDetailActivity rpDetailActivity) {
        this.activity = rpDetailActivity;
    }

    @Override
    public void onChildItemChecked(String name) {
        // The match is on the exact label text, so any label other than this one goes to the else
        // branch.
        if (name.equals("其他")) {
            activity.otherFrequencyView.setVisibility(View.VISIBLE);
            activity.usageChosen = false;
        } else {
            activity.otherFrequencyView.setVisibility(View.GONE);
            // Clearing the text stops an old custom frequency from being read after a preset is
            // chosen.
            activity.frequencyOther.setText("");
            activity.usageChosen = true;
        }
        activity.updatePostButtonState();
    }
}

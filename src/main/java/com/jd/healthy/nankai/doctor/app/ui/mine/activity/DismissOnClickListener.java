/*
 * Closes the settings screen's authorization dialog when the view it is attached to is clicked.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener{

    final SettingsActivity settingsActivity;

    DismissOnClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        // authDialog is read at click time, so it must be set by then.
        settingsActivity.authDialog.dismiss();
    }
}

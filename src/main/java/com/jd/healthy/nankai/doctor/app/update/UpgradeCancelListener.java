/*
 * Negative-button handler for the forced upgrade dialog; pressing it finishes the activity passed
 * to showForceUpgradeDialog.
 */
package com.jd.healthy.nankai.doctor.app.update;

import android.app.Activity;

import com.jd.healthy.nankai.doctor.app.dialog.DialogHelper;

final class UpgradeCancelListener implements DialogHelper.AlertDialogOnNegativeClick{
    final Activity activity;

    UpgradeCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeClick() {
        activity.finish();
    }
}

/*
 * Positive-button handler for a DialogHelper alert: it builds an application-details settings
 * intent aimed at this package and starts it from the stored activity.
 */
package com.jd.healthy.nankai.doctor.app.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jd.healthy.nankai.doctor.app.dialog.DialogHelper;

/**
 * Opens the app's system settings page, where the storage permission can be granted.
 */
final class PermissionSettingsListener implements DialogHelper.AlertDialogOnPositiveClick {
    final Activity activity;

    PermissionSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        // Uri.fromParts yields a package-scheme URI, which this settings action uses to choose
        // which app's page to open.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}

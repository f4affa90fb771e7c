/*
 * Positive-button handler for the forced upgrade dialog. It holds the context, download URL and
 * file name, and passes them to ApkInstaller.install with its last flag set to true.
 */
package com.jd.healthy.nankai.doctor.app.update;

import android.content.Context;

import com.jd.healthy.nankai.doctor.app.dialog.DialogHelper;
import com.jd.healthy.nankai.doctor.app.util.ApkInstaller;

final class UpgradeConfirmListener implements DialogHelper.AlertDialogOnPositiveClick {
    final Context context;
    final String url;
    final String fileName;

    UpgradeConfirmListener(Context context, String url,String fileName) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void onPositiveClick() {
        ApkInstaller.install(context, url, fileName, true);
    }
}

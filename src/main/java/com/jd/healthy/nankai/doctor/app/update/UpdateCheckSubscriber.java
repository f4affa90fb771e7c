/*
 * Receives the update-check result. It dismisses the loading dialog, starts the storage permission
 * request when an update exists, and otherwise shows an up-to-date toast only if showToast is set.
 * Errors just dismiss the dialog.
 */
package com.jd.healthy.nankai.doctor.app.update;

import android.app.Activity;
import android.app.Dialog;

import com.jd.healthy.nankai.doctor.app.api.Bean.VersionUpdate;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

final class UpdateCheckSubscriber extends DefaultErrorHandlerSubscriber<VersionUpdate> {
    final Dialog dialog;
    final Activity activity;
    final Boolean showToast;

    UpdateCheckSubscriber(Dialog dialog, Activity activity, Boolean showToast) {
        this.dialog = dialog;
        this.activity = activity;
        this.showToast = showToast;
    }

    @Override
    public void onNext(VersionUpdate result) {
        // Returns before touching the dialog or the activity once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        LoadingDialog.dismiss(dialog);
        // Any type above UPDATE_TYPE_NO counts as an update.
        if (result.getUpdateType() > VersionUpdate.UPDATE_TYPE_NO) {
            UpdateHelper.requestStoragePermission(result, activity);
        } else {
            if (showToast) {
                ToastUtils.show(activity, "当前为最新版本");
            }
        }
    }

    @Override
    public void onErrorCompleted() {
        LoadingDialog.dismiss(dialog);
    }
}

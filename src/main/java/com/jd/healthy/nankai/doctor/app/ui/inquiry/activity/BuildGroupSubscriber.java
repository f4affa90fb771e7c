/*
 * Follows the same flow as AddGroupSubscriber. onStart opens a loading dialog, and onNext or
 * onErrorCompleted closes it. A true result calls the BuildGroupInterface callback when it is
 * non-null. The error path shows no toast.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.Dialog;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;

class BuildGroupSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final ManageReplyGroupsActivity activity;
    final ManageReplyGroupsActivity.BuildGroupInterface callback;
    private Dialog dialog;

    BuildGroupSubscriber(ManageReplyGroupsActivity activity, ManageReplyGroupsActivity.BuildGroupInterface callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        dialog = LoadingDialog.show(activity, null, null);
    }

    @Override
    public void onNext(Boolean aBoolean) {
        // The dialog is closed first, so a false result still removes the spinner even though
        // nothing else happens.
        LoadingDialog.dismiss(dialog);
        if (aBoolean) {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    @Override
    public void onErrorCompleted() {
        LoadingDialog.dismiss(dialog);
    }
}

/*
 * Handles the Boolean result of an add-group request for ManageReplyGroupsActivity. onStart opens
 * a loading dialog, and onNext or onErrorCompleted closes it. A true result runs the
 * BuildGroupInterface callback if one was given. A false result only closes the dialog.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.Dialog;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class AddGroupSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final ManageReplyGroupsActivity activity;
    final ManageReplyGroupsActivity.BuildGroupInterface callback;
    private Dialog dialog;

    AddGroupSubscriber(ManageReplyGroupsActivity activity, ManageReplyGroupsActivity.BuildGroupInterface callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        dialog = LoadingDialog.show(activity, null, null);
    }

    @Override
    public void onNext(Boolean aBoolean) {
        // The dialog is dismissed before the true/false check, so the spinner closes on both
        // outcomes.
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
        // Unlike BuildGroupSubscriber, the error path also shows a failure toast on the activity.
        ToastUtils.showToast(activity, "添加分组失败");
    }
}

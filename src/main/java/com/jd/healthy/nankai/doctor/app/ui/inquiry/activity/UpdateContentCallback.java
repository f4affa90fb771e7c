/*
 * Subscriber for an update request from EditCommonUseActivity. A loading dialog is shown on start
 * and dismissed on success or error, and a true result finishes the activity. The dialog field
 * carries the dialog from onStart to the later callbacks.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.Dialog;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;

class UpdateContentCallback extends DefaultErrorHandlerSubscriber<Boolean> {
    private Dialog dialog;
    final EditCommonUseActivity activity;
    UpdateContentCallback(EditCommonUseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onNext(Boolean aBoolean) {
        // 更新成功，goback
        if (aBoolean) {
            this.activity.finish();
        }
        // A false result only dismisses the dialog and keeps the page open.
        LoadingDialog.dismiss(this.dialog);
    }

    @Override
    public void onErrorCompleted() {
        LoadingDialog.dismiss(this.dialog);
    }

    @Override
    public void onStart() {
        this.dialog = LoadingDialog.show(this.activity, null, null);
    }
}

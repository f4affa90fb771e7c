/*
 * Subscriber for a create request from EditCommonUseActivity. It shows a loading dialog when the
 * subscription starts, closes the activity when the result is true, and dismisses the dialog on
 * both the success and error paths. The dialog field carries the dialog from onStart to the later
 * callbacks.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.Dialog;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;

class BuildContentCallback extends DefaultErrorHandlerSubscriber<Boolean>  {
    private Dialog dialog;
    final EditCommonUseActivity activity;
    BuildContentCallback(EditCommonUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean aBoolean) {
        // 创建成功，需要goback
        if (aBoolean) {
            this.activity.finish();
        }
        // A false result only dismisses the dialog and keeps the page open.
        LoadingDialog.dismiss(dialog);
    }

    @Override
    public void onErrorCompleted() {
        LoadingDialog.dismiss(dialog);
    }

    @Override
    public void onStart() {
        dialog = LoadingDialog.show(activity, null, null);
    }
}

/*
 * Handles the Boolean result of a send request on WelfareSendingActivity behind a loading dialog.
 * True sets RESULT_OK and finishes, so the calling activity receives a success result. False keeps
 * the screen open with a retry message.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.Activity;
import android.app.Dialog;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class WelfareSendingSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final WelfareSendingActivity activity;
    Dialog dialog;

    WelfareSendingSubscriber(WelfareSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The cast to String makes the null argument select the single-String overload of show.
        dialog = LoadingDialog.show(activity, (String)null);
    }

    @Override
    public void onNext(Boolean aBoolean) {
        LoadingDialog.dismiss(dialog);
        if(aBoolean){
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtils.showMessage(activity, "发送免费问诊包失败，请重试");
        }
    }

    @Override
    public void onErrorCompleted() {
        // The error path only closes the dialog, so the screen stays open and no result is set.
        LoadingDialog.dismiss(dialog);
    }
}

/*
 * Subscriber for a quick-reply group request that reports success as a Boolean. It shows a loading
 * dialog when the request starts and hides it on a result or an error. It reloads the activity's
 * group list only when the result is true.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.Dialog;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;

class InquiryErrorSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {

     /**
      * Set in onStart and dismissed in onNext or onErrorCompleted.
      */
     Dialog progressDialog;

    final ManageReplyGroupsActivity activity;

    InquiryErrorSubscriber(ManageReplyGroupsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onNext(Boolean aBoolean) {
        LoadingDialog.dismiss(progressDialog);
        // A false result only dismisses the dialog; the list is not reloaded.
        if (aBoolean) {
            activity.loadGroupList();
        }
    }

    @Override
    public void onErrorCompleted() {
        LoadingDialog.dismiss(this.progressDialog);
    }

    @Override
    public void onStart() {
        progressDialog = LoadingDialog.show(activity, null, null);
    }
}

/*
 * Subscriber for loading the quick-reply group list. It shows a loading dialog when the request
 * starts and hides it on a result or on an error. It hands a non-null list to the activity's
 * success callback, and shows a network-error toast when the list is null.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.Dialog;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import java.util.List;

class GroupListSubscriber extends DefaultErrorHandlerSubscriber<List<QuickReplyGroupDTO>> {

    final ManageReplyGroupsActivity activity;

    /**
     * Receives the list; it is called only when the result is non-null.
     */
    final ManageReplyGroupsActivity.ResponeSuccess onSuccess;

    /**
     * Created in onStart and dismissed in onNext or onErrorCompleted.
     */
    private Dialog progressDialog;

    GroupListSubscriber(ManageReplyGroupsActivity activity, ManageReplyGroupsActivity.ResponeSuccess onSuccess) {
        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onErrorCompleted() {
        LoadingDialog.dismiss(this.progressDialog);
    }

    @Override
    public void onStart() {
        this.progressDialog = LoadingDialog.show(activity, null, null);
    }

    @Override
    public void onNext(List<QuickReplyGroupDTO> results) {
        LoadingDialog.dismiss(this.progressDialog);
        // A null list is treated as a service failure: a toast is shown and the callback is not
        // called.
        if (results != null) {
            onSuccess.onSuccess(results);
        } else {
            ToastUtils.show(this.activity, "服务网路异常");
        }
    }
}

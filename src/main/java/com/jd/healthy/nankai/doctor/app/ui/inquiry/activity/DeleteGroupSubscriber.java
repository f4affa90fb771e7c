/*
 * Shows a loading dialog while a group delete runs for ManageReplyGroupsActivity. A true result
 * reloads the group list and shows a success toast.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.Dialog;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class DeleteGroupSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final ManageReplyGroupsActivity activity;
    private Dialog dialog;

    DeleteGroupSubscriber(ManageReplyGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        dialog = LoadingDialog.show(activity, null, null);
    }

    @Override
    public void onNext(Boolean aBoolean) {
        // Here the dialog is dismissed after the reload call and the toast, not before, and both
        // outcomes reach that dismiss.
        if (aBoolean) {
            activity.loadGroupList();
            ToastUtils.showToast(activity, "删除成功");
        }
        LoadingDialog.dismiss(dialog);

    }

    @Override
    public void onErrorCompleted() {
        LoadingDialog.dismiss(dialog);
    }
}

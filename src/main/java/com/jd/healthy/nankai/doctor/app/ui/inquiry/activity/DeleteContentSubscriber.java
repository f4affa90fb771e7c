/*
 * Handles a content-delete request on ResponseSpeechActivity behind a loading dialog. On a true
 * result it reloads the current group and resets the edit-mode bottom bar. It works directly on
 * the activity's groupId, deleteButton and allCheckIcon fields.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.Dialog;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class DeleteContentSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final ResponseSpeechActivity activity;
    Dialog dialog;

    DeleteContentSubscriber(ResponseSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        dialog = LoadingDialog.show(activity, null, null);
    }

    @Override
    public void onNext(Boolean aBoolean) {
        LoadingDialog.dismiss(dialog);
        if (aBoolean) {
            // Reloads the group the activity currently shows, so the deleted items drop out of the
            // list.
            activity.refreshGroupInfo(activity.groupId);
            // Grays out the delete button and unticks select-all, since nothing is selected after
            // the reload. ManageModeToggleListener and ResponseSpeechResetSubscriber apply the
            // same reset.
            activity.deleteButton.setBackground(activity.getResources().getDrawable(R.drawable.btn_shape_unable_gray_3dp));
            activity.allCheckIcon.setSelected(false);
            ToastUtils.showToast(activity, "删除内容成功");
        }
    }

    @Override
    public void onErrorCompleted() {
        LoadingDialog.dismiss(dialog);
    }
}

/*
 * Handles the Boolean result of a request on ResponseSpeechActivity behind a loading dialog.
 * Unlike DeleteContentSubscriber, it resets the delete button and select-all icon whatever the
 * result. It reloads the current group only on true.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.Dialog;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;

class ResponseSpeechResetSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final ResponseSpeechActivity activity;
    Dialog dialog;

    ResponseSpeechResetSubscriber(ResponseSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        dialog = LoadingDialog.show(activity, null, null);
    }

    @Override
    public void onNext(Boolean aBoolean) {
        LoadingDialog.dismiss(dialog);
        // Runs before the true check, so the selection UI is cleared even when the request returns
        // false.
        activity.deleteButton.setBackground(activity.getResources().getDrawable(R.drawable.btn_shape_unable_gray_3dp));
        activity.allCheckIcon.setSelected(false);
        if (aBoolean) {
            activity.refreshGroupInfo(activity.groupId);
        }
    }

    @Override
    public void onErrorCompleted() {
        LoadingDialog.dismiss(dialog);
    }
}

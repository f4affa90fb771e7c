/*
 * Tracks a prescription submission. onStart disables the accept button. onNext closes the dialog
 * and, on a true result, logs, shows a toast, sets the save-draft flag and finishes the activity
 * with RESULT_OK. Both onCompleted and the error hook re-enable the button, so it stays locked
 * only while the request is running.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.app.Activity;

import app.lifecycle.LoggerHolder;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class PrescriptionSubmitSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {

    final PrescriptionDetailActivity activity;

    PrescriptionSubmitSubscriber(PrescriptionDetailActivity prescriptionDetailActivity) {
        this.activity = prescriptionDetailActivity;
    }

    @Override
    public void onNext(Boolean result) {
        // The dialog is dismissed for both true and false results. A false result leaves the
        // activity open with no message.
        if (activity.submitDialog != null) {
            activity.submitDialog.dismiss();
        }
        if (result) {
            LoggerHolder.getLogger().e("开方", "submit成功");
            ToastUtils.showToast(activity, "开方成功");
            activity.setSaveDraft(true);
            // The result is set before finish so that the calling screen receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        activity.bottomAccept.setEnabled(true);
        activity.bottomAccept.setClickable(true);
    }

    @Override
    public void onErrorCompleted() {
        // Errors come here instead of onNext, so the dialog and the button have to be restored on
        // this path too.
        if (activity.submitDialog != null) {
            activity.submitDialog.dismiss();
        }
        activity.bottomAccept.setEnabled(true);
        activity.bottomAccept.setClickable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turning off both enabled and clickable stops a second submit while this one is still
        // running.
        activity.bottomAccept.setEnabled(false);
        activity.bottomAccept.setClickable(false);
    }
}

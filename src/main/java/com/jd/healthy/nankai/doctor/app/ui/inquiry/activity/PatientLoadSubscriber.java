/*
 * Loads a patient for a QuickInquiryDetailActivity. onStart shows a loading dialog and stores it
 * in the activity's dialog field, each patient received is passed to the activity's static
 * bindPatient, and the dialog is dismissed on either completion or error completion.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.Bean.Patient;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;

class PatientLoadSubscriber extends DefaultErrorHandlerSubscriber<Patient> {
    final QuickInquiryDetailActivity activity;

    PatientLoadSubscriber(QuickInquiryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Patient patient) {
        QuickInquiryDetailActivity.bindPatient(this.activity, patient);
    }

    @Override
    public void onCompleted() {
        LoadingDialog.dismiss(this.activity.dialog);
    }

    @Override
    public void onErrorCompleted() {
        LoadingDialog.dismiss(this.activity.dialog);
    }

    @Override
    public void onStart() {
        // AcceptInquirySubscriber writes the same dialog field, so whichever subscriber starts
        // last owns the reference that both completion callbacks dismiss.
        this.activity.dialog = LoadingDialog.show(activity, null,
                this.activity.getString(R.string.app_loading));
    }
}

/*
 * Receives the outcome of a treatment-transfer request. A true result shows the success dialog and
 * false goes to onTransferRejected. Both normal and error completion hide the progress indicator
 * that the option showed before sending.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.department;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.ui.certify.DepartmentChooseActivity;

class TransferSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final DepartmentChooseActivity activity;
    final TransferTreatmentOption option;

    TransferSubscriber(TransferTreatmentOption option, DepartmentChooseActivity activity) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean success) {
        // Unboxing a null result here would throw NullPointerException.
        if (success.booleanValue()) {
            option.showSuccessDialog(activity);
        } else {
            option.onTransferRejected();
        }
    }

    @Override
    public void onCompleted() {
        activity.dismissProgress();
    }

    @Override
    public void onErrorCompleted() {
        activity.dismissProgress();
    }
}

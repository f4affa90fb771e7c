/*
 * Loads an inquiry order detail into InquiryPrivateDetailActivity through the activity's shared
 * dialog field. onStart stores a loading dialog there, and onNext or onErrorCompleted dismisses it
 * if it is still showing. A null entity finishes the activity; any other entity goes to
 * showOrderDetail.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.inquiry.InquireOrderDetailEntity;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;

class InquiryDetailSubscriber extends DefaultErrorHandlerSubscriber<InquireOrderDetailEntity> {
    final InquiryPrivateDetailActivity activity;

    InquiryDetailSubscriber(InquiryPrivateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(InquireOrderDetailEntity inquiry) {
        // The null and isShowing checks skip a dialog that was never opened or is already closed.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        if (inquiry == null) {
            // With no detail to show, the screen closes instead of rendering empty data.
            activity.finish();
        } else {
            activity.showOrderDetail(inquiry);
        }
    }

    @Override
    public void onStart() {
        activity.dialog = LoadingDialog.show(activity, null,
                activity.getString(R.string.app_loading));
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onErrorCompleted() {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}

/*
 * Handles a Boolean answer for an inquiry on InquiryPrivateDetailActivity. True calls
 * onAcceptSuccess, and false shows a try-again-later message. In both cases an inquiring broadcast
 * is sent afterwards.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;

class InquiryCloseSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final InquiryPrivateDetailActivity activity;

    InquiryCloseSubscriber(InquiryPrivateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean accept) {
        if (accept) {
            activity.onAcceptSuccess();
        } else {
            ToastUtils.showMessage(activity, R.string.app_request_failed_try_again_later);
        }
        // Sent for both true and false, so receivers are notified whatever the outcome.
        InquireBroadcasts.sendInquiring(activity);
    }

    /**
     * Left empty, replacing the base class's completion behaviour with nothing.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onErrorCompleted() {
        ToastUtils.showMessage(activity, R.string.app_request_failed_try_again_later);
    }
}

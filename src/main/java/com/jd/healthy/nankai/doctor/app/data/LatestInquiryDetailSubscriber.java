/*
 * RxJava subscriber for the latest-inquiry chain that forwards start, each result and errors to an
 * optional listener. Errors include the BusinessException thrown by LatestInquiryMapper for a
 * missing diag id.
 */
package com.jd.healthy.nankai.doctor.app.data;

import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

class LatestInquiryDetailSubscriber extends DefaultErrorHandlerSubscriber<InquiryDetailEntity> {
    final InquireManager owner;
    final InquireManager.OnInquiryDataLoadListener listener;

    LatestInquiryDetailSubscriber(InquireManager owner, InquireManager.OnInquiryDataLoadListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onNext(InquiryDetailEntity bean) {
        if (listener != null) {
            listener.onSuccess(bean);
        }
    }

    /**
     * This is the only failure signal the listener gets, whether the id lookup or the detail
     * request failed.
     */
    @Override
    public void onErrorCompleted() {
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onStart() {
        if(listener != null) {
            listener.onStart();
        }
    }
}

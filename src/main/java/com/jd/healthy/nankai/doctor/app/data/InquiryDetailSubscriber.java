/*
 * RxJava subscriber for enterInquiryIM that forwards start, each result and the error hook to an
 * optional OnInquiryDataLoadListener. A null listener turns every callback into a no-op.
 */
package com.jd.healthy.nankai.doctor.app.data;

import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

class InquiryDetailSubscriber extends DefaultErrorHandlerSubscriber<InquiryDetailEntity> {
    final InquireManager owner;
    final InquireManager.OnInquiryDataLoadListener listener;

    InquiryDetailSubscriber(InquireManager owner, InquireManager.OnInquiryDataLoadListener listener) {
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
     * The error path gives the listener no error details, only onError().
     */
    @Override
    public void onErrorCompleted() {
        if (listener != null) {
            listener.onError();
        }
    }

    /**
     * RxJava calls onStart when subscription begins, before any item, so listeners get onStart
     * first.
     */
    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

}

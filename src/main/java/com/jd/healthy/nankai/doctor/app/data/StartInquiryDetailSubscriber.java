/*
 * Passes the events of an inquiry-detail request on to InquireManager's load listener. onStart,
 * onNext and onErrorCompleted each call the listener's start, success or error callback when a
 * listener is set.
 */
package com.jd.healthy.nankai.doctor.app.data;

import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

/**
 * Forwards start, success and error to the listener; with a null listener these events are
 * dropped.
 */
class StartInquiryDetailSubscriber extends DefaultErrorHandlerSubscriber<InquiryDetailEntity> {

    final InquireManager repository;
    final InquireManager.OnInquiryDataLoadListener listener;

    StartInquiryDetailSubscriber(InquireManager repository, InquireManager.OnInquiryDataLoadListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onErrorCompleted() {
        if (listener != null) listener.onError();
    }

    @Override
    public void onStart() {
        if (listener != null) listener.onStart();
    }


    /**
     * Each emitted entity goes straight to onSuccess, so a stream that emits more than once calls
     * it more than once.
     */
    @Override
    public void onNext(InquiryDetailEntity entity) {
        if (listener != null) listener.onSuccess(entity);
    }

}

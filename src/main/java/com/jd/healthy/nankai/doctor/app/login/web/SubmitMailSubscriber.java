/*
 * Observes the email-send request started by SendMailClickListener. Any emitted string shows the
 * submit-success toast through the application context. Error handling is left to
 * DefaultErrorHandlerSubscriber, and onErrorCompleted adds nothing.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class SubmitMailSubscriber extends DefaultErrorHandlerSubscriber<String> {
    final SendMailClickListener owner;

    SubmitMailSubscriber(SendMailClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(String result) {
        ToastUtils.showToastRes(this.owner.activity.getApplicationContext(), R.string.app_submit_success);
    }

    @Override
    public boolean onErrorHandler(String code, String message) {
        return super.onErrorHandler(code, message);
    }

    @Override
    public void onErrorCompleted() {
    }
}

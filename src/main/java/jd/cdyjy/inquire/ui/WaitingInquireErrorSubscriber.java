/*
 * Subscriber for a boolean call on the waiting-inquiry screen that ignores both the value and
 * error completion, leaving all other handling to its parent.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

class WaitingInquireErrorSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final FragmentWaitingInquire inquire;

    WaitingInquireErrorSubscriber(FragmentWaitingInquire inquire) {
        this.inquire = inquire;
    }

    @Override
    public void onNext(Boolean result) {
    }

    @Override
    public void onErrorCompleted() {
    }
}

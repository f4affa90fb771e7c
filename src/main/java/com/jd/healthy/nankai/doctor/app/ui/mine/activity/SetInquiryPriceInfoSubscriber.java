/*
 * Subscriber for loading the inquiry-price screen's saved info; each DocSaveExtendInfo it receives
 * goes to the activity.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.certify.DocSaveExtendInfo;

class SetInquiryPriceInfoSubscriber extends DefaultErrorHandlerSubscriber<DocSaveExtendInfo> {
    final SetInquriyPriceActivity activity;

    SetInquiryPriceInfoSubscriber(SetInquriyPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(DocSaveExtendInfo res) {
        // The result is passed to the activity's showDiagPrice, which fills the screen.
        activity.showDiagPrice(res);
    }

    /**
     * Empty: beyond whatever DefaultErrorHandlerSubscriber does on an error, this subscriber adds
     * no extra step.
     */
    @Override
    public void onErrorCompleted() {
    }
}

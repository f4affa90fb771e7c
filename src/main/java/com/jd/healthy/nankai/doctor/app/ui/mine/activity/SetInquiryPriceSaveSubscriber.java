/*
 * Subscriber for saving the inquiry price: on a true result it shows a toast and closes the
 * activity.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class SetInquiryPriceSaveSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final SetInquriyPriceActivity activity;

    SetInquiryPriceSaveSubscriber(SetInquriyPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean ok) {
        // A false result does nothing, so the screen stays open.
        if (ok) {
            ToastUtils.showToast(activity, "保存成功");
            activity.finish();
        }
    }

    @Override
    public void onErrorCompleted() {
    }
}

/*
 * Checks an inquiry's status for InquiryPrivateDetailActivity. True refreshes the toolbar, and
 * false shows a message and closes the screen.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;


import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class InquiryRecallSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final InquiryPrivateDetailActivity activity;

    InquiryRecallSubscriber(InquiryPrivateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean status) {
        if(status){
            activity.updateToolbar();
        } else {
            ToastUtils.showToast(activity, "问诊单已召回，请重试");
            activity.finish();
        }
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Empty, so a failed request leaves the screen as it is and shows no message.
     */
    @Override
    public void onErrorCompleted() {
    }
}

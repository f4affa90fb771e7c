/*
 * Shows a loading dialog while a quick inquiry is being closed, and on a true result reports
 * success, tells the list screen to reload, and finishes the detail activity; the dialog is
 * dismissed on both completion paths.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

/*
    结束问诊订阅者
 */
class QuickInquiryCloseSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {

    /**
     * Owning detail activity; the dialog it creates is stored on activity.dialog so the completion
     * callbacks can dismiss it.
     */
    final QuickInquiryDetailActivity activity;

    QuickInquiryCloseSubscriber(QuickInquiryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.dialog = LoadingDialog.show(activity, null, activity.getString(R.string.quick_inquiry_closing));
    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            ToastUtils.show(activity.getApplicationContext(), activity.getString(R.string.quick_inquiry_close_done));

            // QuickInquiryListActivity reloads from page 1 on any event type, so the closed
            // inquiry drops out of the list.
            QuickInquiryListActivity.postReloadEvent(QuickInquiryListActivity.ReloadQuickInquiryEvent.TYPE_INQUIRY_CLOSED);

            // On false nothing happens here; the dialog is still dismissed in onCompleted.
            if (!activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onErrorCompleted() {
        LoadingDialog.dismiss(activity.dialog);
    }

    @Override
    public void onCompleted() {
        LoadingDialog.dismiss(activity.dialog);
    }

}

/*
 * Handles the result of accepting a quick inquiry, reaching back into the
 * QuickInquiryDetailActivity's inquire, dialog and toolbar. onStart stores a loading dialog in the
 * activity's dialog field, and both onCompleted and onErrorCompleted dismiss that same field, so
 * it closes on success or error. A true result updates the inquiry and opens the inquiry tab, and
 * four error codes get their own handling.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.Base.ErrrorCodeHelper;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class AcceptInquirySubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final QuickInquiryDetailActivity activity;

    AcceptInquirySubscriber(QuickInquiryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean result) {
        // A false result changes nothing; the dialog is still closed by the completion callback.
        if (result) {
            ToastUtils.showToastResource(this.activity.getApplicationContext(), R.string.tips_accept_inquiry_success);
            // Status 2 is set before navigating, so the inquire object passed to startInquireTab
            // already carries it.
            this.activity.inquire.setDiagStatus(2);
            Navigator.startInquireTab(this.activity, this.activity.inquire);
        }
    }

    @Override
    public void onCompleted() {
        LoadingDialog.dismiss(this.activity.dialog);
    }

    @Override
    public void onErrorCompleted() {
        LoadingDialog.dismiss(this.activity.dialog);
    }

    @Override
    public boolean onErrorHandler(String errorCode, String errorMessage) {
        // Returns true for the four listed codes and false for any other code.
        switch (ErrrorCodeHelper.convertCodeEnum(errorCode)) {
            case DIAG_STATE_EXPIRE_ERROR:
                ToastUtils.showToast(this.activity, errorMessage);
                return true;
            case INQUIRY_NO_REPLY_TOO_MUCH:
                this.activity.updateToolbar();
                return true;
            // Besides the toast, posts a closed-inquiry reload event for the list screen and
            // finishes this activity.
            case INQUIRY_DUPLICATE_ACCEPT:
                ToastUtils.showToast(this.activity, errorMessage);
                QuickInquiryListActivity.postReloadEvent(QuickInquiryListActivity.ReloadQuickInquiryEvent.TYPE_INQUIRY_CLOSED);
                this.activity.finish();
                return true;
            case NOT_SUPPORT_DEPARTMENT:
                ToastUtils.showToast(this.activity, errorMessage);
                return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        this.activity.dialog = LoadingDialog.show(activity, null,
                this.activity.getString(R.string.app_accepting_inquiry));
    }
}

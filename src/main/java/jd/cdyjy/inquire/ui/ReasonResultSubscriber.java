package jd.cdyjy.inquire.ui;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

/**
 * The inquiry was ended or refused with the chosen reason: result 1 carries the reason back to the caller and the
 * screen closes; a refusal by the server shows the request-failed toast.
 */
class ReasonResultSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {

    final BaseActivityHandleWithReason activity;
    final String reason;

    ReasonResultSubscriber(BaseActivityHandleWithReason activity, String reason) {
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public void onNext(Boolean success) {
        if (Boolean.TRUE.equals(success)) {
            Intent data = new Intent();
            data.putExtra("reason", reason);
            activity.setResult(1, data);
            activity.finish();
        } else {
            activity.showRequestFailedToast();
        }
    }

    @Override
    public void onErrorCompleted() {
    }
}

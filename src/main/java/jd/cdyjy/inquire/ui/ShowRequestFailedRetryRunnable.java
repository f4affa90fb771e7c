/*
 * Runs on the UI thread when the SetDiagStuProtocol request returns no response or no base data,
 * showing the try-again-later toast, the same text as ShowRequestFailedRunnable.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

/**
 * 提示请求失败
 */
class ShowRequestFailedRetryRunnable implements Runnable {
    final InquireDetailResponseHandler owner;

    ShowRequestFailedRetryRunnable(InquireDetailResponseHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        ToastUtils.showTextRes(owner.detail.getContext(), R.string.app_request_failed_try_again_later);
    }
}

/*
 * Runs on the UI thread when the SetDiagStuProtocol request returns a non-success code, showing
 * the same try-again-later toast as the retry runnable; the two differ only in which case posts
 * them.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

/**
 * 服务器返回结果异常
 */
class ShowRequestFailedRunnable implements Runnable {
    final InquireDetailResponseHandler owner;

    ShowRequestFailedRunnable(InquireDetailResponseHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        ToastUtils.showTextRes(owner.detail.getContext(), R.string.app_request_failed_try_again_later);
    }
}

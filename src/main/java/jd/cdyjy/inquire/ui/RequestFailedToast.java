/*
 * Shows the app_request_failed_try_again_later string as a toast, using the history detail
 * fragment's context at the moment the task runs.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class RequestFailedToast implements Runnable {

    final FragmentInquiryHistoryDetail detail;

    RequestFailedToast(FragmentInquiryHistoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        ToastUtils.showToast(detail.getContext(), R.string.app_request_failed_try_again_later);
    }
}

/*
 * Runnable that shows the fragment's request-failed, try-again-later string resource as a toast,
 * so code holding it can report a failure by running it.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class ShowRequestFailedRunnable implements Runnable {
    final ChattingDialogueFragment fragment;

    ShowRequestFailedRunnable(ChattingDialogueFragment chattingDialogueFragment) {
        this.fragment = chattingDialogueFragment;
    }

    @Override
    public void run() {
        ToastUtils.showResource(this.fragment.getContext(), R.string.app_request_failed_try_again_later);
    }
}

/*
 * Posted through runOnUi when the detail response code is not 1. It clears the action view's click
 * handler, sets a grey background and shows a load-failure toast.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class DetailLoadErrorRetryUpdater implements Runnable {

    final InquireDetailResultListener outer;

    DetailLoadErrorRetryUpdater(InquireDetailResultListener listener) {
        this.outer = listener;
    }

    @Override
    public void run() {
        outer.detailFragment.actionInquireView.setOnClickListener(null);
        outer.detailFragment.actionInquireView.setBackgroundResource(android.R.color.darker_gray);
        ToastUtils.showToast(outer.detailFragment.getContext(), "获取问诊详情信息失败, 请稍后再试!");
    }
}

/*
 * Posted through runOnUi when the detail response or its base data is null. It detaches the action
 * view's click handler, gives the view a grey background and shows a toast that loading the detail
 * failed.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class DetailLoadErrorFallbackUpdater implements Runnable {

    final InquireDetailResultListener outer;

    DetailLoadErrorFallbackUpdater(InquireDetailResultListener listener) {
        this.outer = listener;
    }

    @Override
    public void run() {
        outer.detailFragment.actionInquireView.setOnClickListener(null);
        outer.detailFragment.actionInquireView.setBackgroundResource(android.R.color.darker_gray);
        ToastUtils.showToast(outer.detailFragment.getContext(), "获取问诊详情信息失败, 请稍后再试!");
    }
}

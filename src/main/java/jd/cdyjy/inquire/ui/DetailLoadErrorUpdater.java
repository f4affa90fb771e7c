/*
 * Posted through runOnUi when the response code is 1 but the response has no result. It removes
 * the action view's click handler, greys the view and shows a load-failure toast.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class DetailLoadErrorUpdater implements Runnable {

    final InquireDetailResultListener outer;

    DetailLoadErrorUpdater(InquireDetailResultListener listener) {
        this.outer = listener;
    }

    @Override
    public void run() {
        outer.detailFragment.actionInquireView.setOnClickListener(null);
        outer.detailFragment.actionInquireView.setBackgroundResource(android.R.color.darker_gray);
        ToastUtils.showToast(outer.detailFragment.getContext(), "获取问诊详情信息失败, 请稍后再试!");
    }
}

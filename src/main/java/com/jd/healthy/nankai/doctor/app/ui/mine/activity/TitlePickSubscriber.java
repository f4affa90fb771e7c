/*
 * Gates title editing on whether the field is under review. When it is not, the first tap shows a
 * progress message and loads titles through TitleLoadSubscriber. Later taps show the cached bottom
 * sheet under the same tag, and only when it is not already visible.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class TitlePickSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {

    final NewDocInfoActivity activity;

    TitlePickSubscriber(NewDocInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean queued) {
        if (!queued) {
            if (activity.bottomSheet == null) {
                activity.showProgress("获取职称中...");
                activity.commonRepository.queryDoctorTitleDTO()
                        .subscribe(new TitleLoadSubscriber(this));
            } else {
                // The visibility check keeps an already showing sheet from being shown a second
                // time.
                if (!activity.bottomSheet.isVisible()) {
                    activity.bottomSheet.show(activity.getFragmentManager(), "zhicheng");
                }
            }
        } else {
            ToastUtils.show(activity, "该信息正在审核，暂不可编辑");
        }
    }

    @Override
    public void onErrorCompleted() {

    }
}

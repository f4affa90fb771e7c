/*
 * Reacts to a Boolean that says whether the avatar is waiting for review. False opens the image
 * selector. True shows a toast saying the item is under review and cannot be edited yet.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class AvatarSaveSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {

    final AvatarEditActivity activity;

    AvatarSaveSubscriber(AvatarEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean queued) {
        if (!queued) {
            activity.openImageSelector(new ImageSelectResultHandler(this));
        } else {
            ToastUtils.show(activity, "该信息正在审核，暂不可编辑");
        }
    }

    @Override
    public void onErrorCompleted() {

    }
}

/*
 * Runs after the share image has been saved. It calls the activity's onBeforeShare hook, then
 * shows the saved-to-system-album string resource as a toast.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class SaveCompletedAction implements rx.functions.Action1<Object> {
    final BaseQrcodeActivity activity;

    SaveCompletedAction(BaseQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        activity.onBeforeShare();
        ToastUtils.showRes(activity, R.string.app_saved_to_system_album);
    }
}

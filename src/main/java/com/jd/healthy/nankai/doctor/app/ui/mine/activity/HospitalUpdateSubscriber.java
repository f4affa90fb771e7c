/*
 * Ends a hospital update. The submitting dialog closes whether the call succeeds or fails. A true
 * result shows a toast saying the change was saved and sent for review. An error code meaning
 * nothing changed adds an "information not modified" toast.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.Base.ErrrorCodeHelper;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class HospitalUpdateSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final HospitalPickResultHandler parent;

    HospitalUpdateSubscriber(HospitalPickResultHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onNext(Boolean updated) {
        // The dialog may never have been created, so it is dismissed only when present.
        if (parent.parent.activity.submittingDialog != null) {
            parent.parent.activity.submittingDialog.dismiss();
        }

        if (updated) {
            ToastUtils.show(parent.parent.activity, "该信息修改成功，已提交审核");
        }
    }

    @Override
    public void onErrorCompleted() {
        if (parent.parent.activity.submittingDialog != null) {
            parent.parent.activity.submittingDialog.dismiss();
        }
    }

    @Override
    public void onErrorHandled(String errorCode) {
        // The shared error handling runs before the extra toast. Codes other than
        // DOC_UPDATE_NOTHING_AUDIT get no added handling.
        super.onErrorHandled(errorCode);

        switch (ErrrorCodeHelper.convertCodeEnum(errorCode)) {
            case DOC_UPDATE_NOTHING_AUDIT:
                ToastUtils.show(parent.parent.activity, "信息未修改");
                break;
            default:
                break;
        }
    }
}

/*
 * Ends a department update. The submitting dialog is dismissed on both the success path and the
 * error path. A true result shows a toast saying the change was saved and sent for review. An
 * error code meaning nothing changed adds an "information not modified" toast.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.Base.ErrrorCodeHelper;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class DepartmentUpdateSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final DepartmentPickResultHandler parent;

    DepartmentUpdateSubscriber(DepartmentPickResultHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onNext(Boolean updated) {
        // The null check covers the case where the dialog was never created.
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
        // The base error handling runs first. Only DOC_UPDATE_NOTHING_AUDIT then adds its own
        // toast; every other code gets just the base handling.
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

/*
 * Ends a title update. The submitting dialog is dismissed on both the result path and the error
 * path. A true result shows a toast saying the change was sent for review. The
 * DOC_UPDATE_NOTHING_AUDIT code adds an "information not modified" toast.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.Base.ErrrorCodeHelper;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class TitleUpdateSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final TitleSelectListener parent;

    TitleUpdateSubscriber(TitleSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onNext(Boolean updated) {
        // The activity is reached through parent.parent.parent: TitleSelectListener, then
        // TitleLoadSubscriber, then TitlePickSubscriber. The dialog closes whether the update
        // reports true or false.
        if (parent.parent.parent.activity.submittingDialog != null) {
            parent.parent.parent.activity.submittingDialog.dismiss();
        }

        if (updated) {
            ToastUtils.show(parent.parent.parent.activity, "该信息修改成功，已提交审核");
        }
    }

    @Override
    public void onErrorCompleted() {
        if (parent.parent.parent.activity.submittingDialog != null) {
            parent.parent.parent.activity.submittingDialog.dismiss();
        }
    }

    @Override
    public void onErrorHandled(String errorCode) {
        // The base handling runs first. Only the nothing-changed code then adds its own toast.
        super.onErrorHandled(errorCode);

        switch (ErrrorCodeHelper.convertCodeEnum(errorCode)) {
            case DOC_UPDATE_NOTHING_AUDIT:
                ToastUtils.show(parent.parent.parent.activity, "信息未修改");
                break;
            default:
                break;
        }
    }
}

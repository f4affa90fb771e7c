/*
 * Receives the home diagnosis counts fetched by RefreshDiagNumTask and keeps the polling loop
 * going. On data, it hands the entity to the fragment's count display and order-count update. On
 * either completion path it clears fragment.subscription and posts refreshTask again after 5000
 * ms. Clearing the field matters because the next run of RefreshDiagNumTask is refused while it is
 * non-null. Some error codes also change the doctor state or send the user back to login.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;


import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.home.DocState;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDiagNumEntity;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class DiagNumSubscriber extends DefaultErrorHandlerSubscriber<HomeDiagNumEntity> {
    final RefreshDiagNumTask task;

    DiagNumSubscriber(RefreshDiagNumTask diagNumTask) {
        this.task = diagNumTask;
    }

    @Override
    public void onNext(HomeDiagNumEntity entity) {
        this.task.fragment.showDiagNum(entity);
        // A null entity is treated as 0 quick-inquiry orders.
        this.task.fragment.updateOrderCount(entity != null ? entity.quicklyDiagNum : 0L);
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        this.task.fragment.subscription = null;
        this.task.fragment.handler.postDelayed(this.task.fragment.refreshTask, 5000);
    }

    @Override
    public void onErrorCompleted() {
        // Every error path reports -1 to updateOrderCount before rescheduling or branching.
        this.task.fragment.updateOrderCount(-1);
        this.task.fragment.subscription = null;
        this.task.fragment.handler.postDelayed(this.task.fragment.refreshTask, 5000);
    }

    @Override
    public void onErrorHandled(String code) {
        // 65535 marks "no known code" and falls to the default branch. The hashCode switch only
        // narrows the candidates, and each case confirms with equals. For example, "0011" yields 1
        // and "3" yields 2, while "99998" yields 0, which also reaches default.
        char c = 65535;
        this.task.fragment.updateOrderCount(-1);
        switch (code.hashCode()) {
            case 51:
                if (code.equals("3")) {
                    c = 2;
                    break;
                }
                break;
            case 1477664:
                if (code.equals("0011")) {
                    c = 1;
                    break;
                }
                break;
            case 54395384:
                if (code.equals("99998")) {
                    c = 0;
                    break;
                }
                break;
        }
        switch (c) {
            case 1:
                DocStateHelper.updateState(DocState.NOT_NOT_NOT.index);
                this.task.fragment.disableDocStateClose();
                return;
            case 2:
                ToastUtils.showToast(this.task.fragment.getActivity(), "登录信息过期，请重新登录");
                Navigator.logoutToLogin(this.task.fragment.getActivity());
                return;
            default:
                return;
        }
    }
}

/*
 * Handles the result of the audit check for the doctor title item. False lets editing go ahead,
 * and true shows a toast that the item is under review. On the first allowed edit it shows
 * progress and fetches titles, which DoctorTitleSubscriber handles. Later edits reuse the bottom
 * sheet stored on the panel.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

/**
 * 获取是否可编辑字段返回后的处理
 */
class AuditCheckSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final EditDoctorInfoItemPanel panel;

    AuditCheckSubscriber(EditDoctorInfoItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onNext(Boolean b) {
        if (!b) {
            // A null sheet means the titles were never loaded, so the picker is built on first
            // use.
            if (panel.bottomSheet == null) {
                ((BaseForResultActivity) panel.context).showProgress("获取职称中...");
                panel.commonRepository.queryDoctorTitleDTO().subscribe(new DoctorTitleSubscriber(this));
            } else if (!panel.bottomSheet.isVisible()){
                panel.bottomSheet.show(((BaseForResultActivity) panel.context).getFragmentManager(), "zhicheng");
            }
        } else {
            ToastUtils.show(panel.context, "该信息正在审核，暂不可编辑");
        }
    }

    /**
     * Left empty, so nothing extra happens here when an error completes.
     */
    @Override
    public void onErrorCompleted() {
    }
}

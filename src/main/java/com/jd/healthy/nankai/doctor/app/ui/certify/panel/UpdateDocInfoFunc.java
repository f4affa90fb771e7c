/*
 * Rx flat-map step that sends the filled update request to the doctor repository's updateWithAudit
 * and returns its Boolean stream; its input type matches the output of AttachmentImgFunc.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocInfoRequest;

import rx.Observable;
import rx.functions.Func1;

/**
 * 修改信息后，更新到服务器上
 */
class UpdateDocInfoFunc implements Func1<UpdateDocInfoRequest, Observable<Boolean>> {
    final EditDoctorInfoItemPanel panel;

    UpdateDocInfoFunc(EditDoctorInfoItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public Observable<Boolean> call(UpdateDocInfoRequest updateDocInfoRequest) {
        return panel.docRepository.updateWithAudit(updateDocInfoRequest);
    }
}

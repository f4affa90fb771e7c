/*
 * Rx mapping step that takes an uploaded attachment image address, stores it on the panel's shared
 * update request and passes that same request object on down the chain.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocInfoRequest;

import rx.functions.Func1;

/**
 * 将上传后的附件图片地址写入更新请求
 */
class AttachmentImgFunc implements Func1<String, UpdateDocInfoRequest> {
    final EditDoctorInfoItemPanel panel;

    AttachmentImgFunc(EditDoctorInfoItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public UpdateDocInfoRequest call(String attachmentImg) {
        panel.updateRequest.attachmentImg = attachmentImg;
        return panel.updateRequest;
    }
}

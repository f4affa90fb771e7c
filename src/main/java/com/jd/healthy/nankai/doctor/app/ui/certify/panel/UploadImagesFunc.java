/*
 * Rx step that hands a list of image paths to the panel's common repository upload and returns the
 * resulting stream of strings, the input type AttachmentImgFunc takes.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 批量上传图片
 */
class UploadImagesFunc implements Func1<List<String>, Observable<String>> {
    final EditDoctorInfoItemPanel panel;

    UploadImagesFunc(EditDoctorInfoItemPanel panel) {
        this.panel = panel;
    }

    @Override
    public Observable<String> call(List<String> strings) {
        return panel.commonRepository.upload(strings);
    }
}

/*
 * Serves as an RxJava Func1 that maps a list of image paths to the string Observable returned by
 * the panel's commonRepository.upload.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class OnlineIdCardUploadFunc implements Func1<List<String>, Observable<String>> {
    final CertifyOnlinePanel panel;

    OnlineIdCardUploadFunc(CertifyOnlinePanel panel) {
        this.panel = panel;
    }

    @Override
    public Observable<String> call(List<String> paths) {
        return panel.commonRepository.upload(paths);
    }
}

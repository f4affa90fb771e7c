/*
 * Serves as an RxJava Func1 that maps a list of image paths to the string Observable from the
 * panel's commonRepository.upload, the same call the other upload funcs make.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class OnlineQualificationUploadFunc implements Func1<List<String>, Observable<String>> {
    final CertifyOnlinePanel panel;

    OnlineQualificationUploadFunc(CertifyOnlinePanel panel) {
        this.panel = panel;
    }

    @Override
    public Observable<String> call(List<String> paths) {
        return panel.commonRepository.upload(paths);
    }
}

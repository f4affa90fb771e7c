/*
 * Serves as an RxJava Func1 that sends an assembled DocCerStep2Entity to
 * certifyRepository.saveCertifyOnlineStep1 and returns the resulting Boolean Observable.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;

import rx.Observable;
import rx.functions.Func1;

class SaveOnlineStep1Func implements Func1<DocCerStep2Entity, Observable<Boolean>> {
    final CertifyOnlinePanel panel;

    SaveOnlineStep1Func(CertifyOnlinePanel panel) {
        this.panel = panel;
    }

    @Override
    public Observable<Boolean> call(DocCerStep2Entity entity) {
        return panel.certifyRepository.saveCertifyOnlineStep1(entity);
    }
}

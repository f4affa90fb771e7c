/*
 * Serves as an RxJava Func1 that sends an assembled DocCerStep2Entity to
 * certifyRepository.saveCertifyStep2 and returns the resulting Boolean Observable.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;

import rx.Observable;
import rx.functions.Func1;

class SaveStep2Func implements Func1<DocCerStep2Entity, Observable<Boolean>> {
    final CertifyStep2Panel panel;

    SaveStep2Func(CertifyStep2Panel panel) {
        this.panel = panel;
    }

    @Override
    public Observable<Boolean> call(DocCerStep2Entity entity) {
        return panel.certifyRepository.saveCertifyStep2(entity);
    }
}

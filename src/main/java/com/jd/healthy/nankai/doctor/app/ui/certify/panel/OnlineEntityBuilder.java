/*
 * Serves as an RxJava Func3 that combines three upload results. It writes the ID card,
 * qualification and title image strings onto the CertifyOnlinePanel's step2Entity and returns that
 * same shared object, not a new one.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;

import rx.functions.Func3;

class OnlineEntityBuilder implements Func3<String, String, String, DocCerStep2Entity> {
    final CertifyOnlinePanel panel;

    OnlineEntityBuilder(CertifyOnlinePanel panel) {
        this.panel = panel;
    }

    @Override
    public DocCerStep2Entity call(String idCardImgs, String qualificationsImgs, String titleImgs) {
        panel.step2Entity.idCardImgs = idCardImgs;
        panel.step2Entity.qualificationsImgs = qualificationsImgs;
        panel.step2Entity.titleImgs = titleImgs;
        return panel.step2Entity;
    }
}

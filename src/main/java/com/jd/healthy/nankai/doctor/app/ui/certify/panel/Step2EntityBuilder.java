/*
 * Serves as an RxJava Func4 that combines four upload results. It writes the ID card,
 * qualification, practice and title image strings onto CertifyStep2Panel.entity and returns that
 * same shared object rather than a copy.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;

import rx.functions.Func4;

class Step2EntityBuilder implements Func4<String, String, String, String, DocCerStep2Entity> {
    final CertifyStep2Panel panel;

    Step2EntityBuilder(CertifyStep2Panel panel) {
        this.panel = panel;
    }

    @Override
    public DocCerStep2Entity call(String idCardImgs, String qualificationsImgs, String practiceImgs, String titleImgs) {
        panel.entity.idCardImgs = idCardImgs;
        panel.entity.qualificationsImgs = qualificationsImgs;
        panel.entity.practiceImgs = practiceImgs;
        panel.entity.titleImgs = titleImgs;
        return panel.entity;
    }
}

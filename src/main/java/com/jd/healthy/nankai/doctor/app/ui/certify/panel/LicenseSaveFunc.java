/*
 * Rx step that passes a DocCerStep2Entity to certifyRepository.saveCertifyStep2 and returns the
 * resulting Observable of Boolean. It performs no work of its own.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;

class LicenseSaveFunc implements rx.functions.Func1<DocCerStep2Entity, rx.Observable<Boolean>> {

    final CertifyLicensePanel panel;

    LicenseSaveFunc(CertifyLicensePanel panel) {
        this.panel = panel;
    }

    @Override
    public rx.Observable<Boolean> call(DocCerStep2Entity docCerStep2Entity) {
        return panel.certifyRepository.saveCertifyStep2(docCerStep2Entity);
    }
}

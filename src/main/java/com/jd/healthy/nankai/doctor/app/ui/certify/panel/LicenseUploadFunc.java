/*
 * Rx function that hands a list of license-panel image paths to commonRepository.upload and
 * returns that Observable of strings unchanged.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import java.util.List;

class LicenseUploadFunc implements rx.functions.Func1<List<String>, rx.Observable<String>> {
    final CertifyLicensePanel panel;

    LicenseUploadFunc(CertifyLicensePanel panel) {
        this.panel = panel;
    }

    @Override
    public rx.Observable<String> call(List<String> list) {
        return panel.commonRepository.upload(list);
    }
}

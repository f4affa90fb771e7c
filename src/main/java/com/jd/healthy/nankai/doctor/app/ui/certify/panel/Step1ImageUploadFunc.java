/*
 * Rx function that hands the step-one image paths to commonRepository.upload and returns that
 * Observable of strings unchanged.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import java.util.List;

class Step1ImageUploadFunc implements rx.functions.Func1<List<String>, rx.Observable<String>> {
    final CertifyStep1Panel panel;

    Step1ImageUploadFunc(CertifyStep1Panel panel) {
        this.panel = panel;
    }

    @Override
    public rx.Observable<String> call(List<String> list) {
        return panel.commonRepository.upload(list);
    }
}

/*
 * Rx function that hands a list of title image paths to commonRepository.upload and returns that
 * Observable of strings unchanged.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import java.util.List;

class TitleImgUploadFunc implements rx.functions.Func1<List<String>, rx.Observable<String>> {
    final CertifyStep2Panel panel;

    TitleImgUploadFunc(CertifyStep2Panel panel) {
        this.panel = panel;
    }

    @Override
    public rx.Observable<String> call(List<String> list) {
        return panel.commonRepository.upload(list);
    }
}

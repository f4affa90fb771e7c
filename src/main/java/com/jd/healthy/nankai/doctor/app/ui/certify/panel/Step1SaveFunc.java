/*
 * Saves step one. It receives the uploaded image path and copies it into the panel's entity,
 * together with the login pin and the trimmed name, ID card and practice code texts. It then
 * returns the repository's saveCertifyStep1 Observable.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

class Step1SaveFunc implements rx.functions.Func1<String, rx.Observable<Boolean>> {

    final CertifyStep1Panel panel;

    Step1SaveFunc(CertifyStep1Panel panel) {
        this.panel = panel;
    }

    @Override
    public rx.Observable<Boolean> call(String path) {
        panel.entity.img = path;
        panel.entity.pin = ClientUtils.getLoginHelper().getPin();
        // The text fields are read when this step runs, not when the upload started, so edits made
        // during the upload are included.
        panel.entity.name = panel.name.getText().toString().trim();
        panel.entity.idCard = panel.idCard.getText().toString().trim();
        panel.entity.practiceCode = panel.tvBianhao.getText().toString().trim();
        return panel.certifyRepository.saveCertifyStep1(panel.entity);
    }
}

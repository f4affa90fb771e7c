/*
 * Rx mapping step that writes the uploaded images string into the license panel's shared
 * step2Entity as practiceImgs. It returns that same entity, changing panel state instead of
 * building a new object.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;

class PracticeImgsMapper implements rx.functions.Func1<String, DocCerStep2Entity> {

    final CertifyLicensePanel panel;

    PracticeImgsMapper(CertifyLicensePanel panel) {
        this.panel = panel;
    }

    @Override
    public DocCerStep2Entity call(String images) {
        panel.step2Entity.practiceImgs = images;
        return panel.step2Entity;
    }
}

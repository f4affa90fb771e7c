package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import java.util.List;

class LicenseUploadFunc implements j.d.z<List<String>, j.ha<String>> {
    final CertifyLicensePanel panel;

    LicenseUploadFunc(CertifyLicensePanel panel) {
        this.panel = panel;
    }

    @Override
    public j.ha<String> call(List<String> list) {
        // Passes the picked paths unchanged to commonRepository.upload.
        return panel.commonRepository.upload(list);
    }
}

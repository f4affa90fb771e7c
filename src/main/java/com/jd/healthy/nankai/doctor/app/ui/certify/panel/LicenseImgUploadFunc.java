package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import java.util.List;

class LicenseImgUploadFunc implements j.d.z<List<String>, j.ha<String>> {
    final CertifyStep2Panel panel;

    LicenseImgUploadFunc(CertifyStep2Panel panel) {
        this.panel = panel;
    }

    @Override
    public j.ha<String> call(List<String> list) {
        // Passes the license image paths unchanged to commonRepository.upload.
        return panel.commonRepository.upload(list);
    }
}

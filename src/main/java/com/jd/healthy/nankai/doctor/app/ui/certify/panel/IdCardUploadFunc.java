package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import java.util.List;

class IdCardUploadFunc implements j.d.z<List<String>, j.ha<String>> {
    final CertifyStep2Panel panel;

    IdCardUploadFunc(CertifyStep2Panel panel) {
        this.panel = panel;
    }

    @Override
    public j.ha<String> call(List<String> list) {
        // Passes the ID card image paths unchanged to commonRepository.upload.
        return panel.commonRepository.upload(list);
    }
}

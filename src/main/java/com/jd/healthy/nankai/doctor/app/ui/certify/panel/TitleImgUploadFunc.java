package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import java.util.List;

class TitleImgUploadFunc implements j.d.z<List<String>, j.ha<String>> {
    final CertifyStep2Panel panel;

    TitleImgUploadFunc(CertifyStep2Panel panel) {
        this.panel = panel;
    }

    @Override
    public j.ha<String> call(List<String> list) {
        // Passes the title image paths unchanged to commonRepository.upload.
        return panel.commonRepository.upload(list);
    }
}

package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import java.util.List;

class Step1ImageUploadFunc implements j.d.z<List<String>, j.ha<String>> {
    final CertifyStep1Panel panel;

    Step1ImageUploadFunc(CertifyStep1Panel panel) {
        this.panel = panel;
    }

    /**
     * Passes the picked paths unchanged to commonRepository.upload.
     */
    @Override
    public j.ha<String> call(List<String> list) {
        return panel.commonRepository.upload(list);
    }
}

/*
 * Request body holding one reception id, set by the constructor.
 */
package com.jd.healthy.nankai.doctor.app.Bean;

public class PatientDiagReq {

    public PatientDiagReq(Long diagId) {
        this.diagId = diagId;
    }

    /**
     * 接诊ID
     */
    public Long diagId;
}

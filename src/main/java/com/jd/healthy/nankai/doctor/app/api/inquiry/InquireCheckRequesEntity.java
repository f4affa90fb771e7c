/*
 * Carries diagId as a String, whereas PatientDetailDiagInfoEntity stores diagId as a long.
 */
package com.jd.healthy.nankai.doctor.app.api.inquiry;

public class InquireCheckRequesEntity {
    public String diagId;

    public String getDiagId() {
        return diagId;
    }

    public void setDiagId(String diagId) {
        this.diagId = diagId;
    }
}

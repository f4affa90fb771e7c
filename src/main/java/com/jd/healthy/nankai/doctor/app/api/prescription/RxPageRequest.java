/*
 * Prescription page query filtered by status, patient name and diagnosis id, with every value,
 * paging included, sent as a string.
 */
package com.jd.healthy.nankai.doctor.app.api.prescription;

public class RxPageRequest {
    public String pageNo;
    public String pageSize;

    /**
     * 处方状态
     */
    public String rxStatus;
    /**
     * 患者姓名
     */
    public String patientName;
    public String diagId;
}

/*
 * Submits a prescription's diagnosis result and notice text.
 */
package com.jd.healthy.nankai.doctor.app.api.prescription;

public class RxSubmitRequest {

    /**
     * 处方ID
     */
    public long rxId;

    /**
     * 诊断结果
     */
    public String diagResult;
    /**
     * 备注
     */
    public String noticeInfo;

    /**
     * transient excludes this code from Java serialization and, under Gson's default settings,
     * from Gson output.
     */
    public transient String diagnosisCode;
}

/*
 * Request body for changing an inquiry's status: the constructor sets every field at once, pairing
 * the reception and doctor ids with a numeric status code and its text.
 */
package com.jd.healthy.nankai.doctor.app.Bean;

public class InquireOptReq {

    public InquireOptReq(long diagId, long doctorId, int diagStu, String diagStuDesc) {
        this.diagId = diagId;
        this.doctorId = doctorId;
        this.diagStu = diagStu;
        this.diagStuDesc = diagStuDesc;
    }
    /**
     * 接诊ID
     */
    public long diagId;
    /**
     * 医生ID
     */
    public long doctorId;
    /**
     * 问诊状态
     */
    public int diagStu;
    /**
     * 问诊状态内容描述
     */
    public String diagStuDesc;

}

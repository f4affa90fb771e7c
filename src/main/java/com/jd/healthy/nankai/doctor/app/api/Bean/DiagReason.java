/*
 * Describes one reason for ending a consultation: its text and an integer reason code that Gson
 * reads from either the endStuCode or the endCode key.
 */
package com.jd.healthy.nankai.doctor.app.api.Bean;

import com.google.gson.annotations.SerializedName;

public class DiagReason extends BaseBean {
    /**
     * 结束问诊原因
     */
    private String endDesc;
    /**
     * 结束问诊原因 原因码
     */
    @SerializedName(alternate = "endCode", value = "endStuCode")
    private int endStuCode;

    public String getEndDesc() {
        return endDesc;
    }

    public int getEndStuCode() {
        return endStuCode;
    }

    public void setEndDesc(String endDesc) {
        this.endDesc = endDesc;
    }

    public void setEndStuCode(int endStuCode) {
        this.endStuCode = endStuCode;
    }
}

/*
 * Operation on one drug line of prescription rxId. operateType names the action, and the other
 * fields repeat RpEntity's usage data plus a total amount and its unit.
 */
package com.jd.healthy.nankai.doctor.app.api.prescription;

public class RpOperaRequest {
    public long rxId;
    public String operateType;
    public long drugId;
    public String drugName;
    /**
     * 服药频率
     */
    public String frequency;
    /**
     * 每次用量
     */
    public String perDosage = "";

    public String useUnit;
    /**
     * 服药时间
     */
    public String drugUsage;
    /**
     * 服药天数
     */
    public Integer days;
    public int drugAmount;
    public String specification;

    /**
     * 药品总量单位
     */
    public String drugUnit;
    public String usageMethod;
}

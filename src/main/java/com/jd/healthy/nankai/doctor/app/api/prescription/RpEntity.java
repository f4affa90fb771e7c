/*
 * One drug line of a prescription. It is built either from an OpenRpEntity template, which seeds
 * names, units and default usage, or empty through the no-arg constructor. Count, days and dosage
 * are set separately afterwards.
 */
package com.jd.healthy.nankai.doctor.app.api.prescription;

import java.io.Serializable;

public class RpEntity implements Serializable {
    public long rxId;
    public long drugId;
    public String drugName;
    public String drugItem;
    public int drugCount;

    public String specification;
    public String usageMethod;
    /**
     * Nullable, so an unset number of days stays distinct from zero.
     */
    public Integer days;
    //是否是服药
    public boolean rxOpinion;
    public String drugRemarks;
    public String doctorPin;
    public String patientPin;
    public String modifier;

    //使用频率
    public String frequency;
    //服用剂量
    public String perDosage = "";
    public String useUnit;
    //使用时间
    public String drugUsage;
    public int drugSkuType;
    public String drugSkuUrl;

    /**
     * Maps template names onto item names: packUnit becomes drugItem, useType becomes usageMethod,
     * useWhen becomes drugUsage and useFreq becomes frequency. useOnce is not copied, so perDosage
     * keeps its empty default.
     */
    public RpEntity(OpenRpEntity openRpEntity) {
        drugId = openRpEntity.medicineId;
        drugName = openRpEntity.medicineName;
        drugItem = openRpEntity.packUnit;
        specification = openRpEntity.specification;
        usageMethod = openRpEntity.useType;
        drugUsage = openRpEntity.useWhen;
        frequency = openRpEntity.useFreq;
        useUnit = openRpEntity.useUnit;
        drugSkuType = openRpEntity.drugSkuType;
        drugSkuUrl = openRpEntity.drugSkuUrl;
    }

    public RpEntity() {
    }
}

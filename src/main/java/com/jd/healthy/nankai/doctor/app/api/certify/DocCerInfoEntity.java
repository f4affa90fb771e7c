/*
 * Holds a doctor's certification query result: the inherited step-one personal fields plus status
 * codes, review notes and image strings. It can split these into the shapes the individual form
 * steps use.
 */
package com.jd.healthy.nankai.doctor.app.api.certify;

import android.text.TextUtils;

/**
 * 医生认证查询实体类
 */

public class DocCerInfoEntity extends DocCerStep1Entity{
    public Short openServiceStatus;
    public Short practiceStatus;
    public Short qualificationStatus;
    public String examineContent;

    public String idCardImgs;
    public String qualificationsImgs;
    public String practiceImgs;
    public String titleImgs;

    public long doctorId;

    /**
     * Returns null when there are no ID card images, so a missing step two is detected by that
     * field alone; pin and versionNo keep their defaults.
     */
    public DocCerStep2Entity convertToStep2(){
        DocCerStep2Entity entity = new DocCerStep2Entity();
        if(TextUtils.isEmpty(idCardImgs)){ return null; }
        entity.idCardImgs = idCardImgs;
        entity.qualificationsImgs = qualificationsImgs;
        entity.practiceImgs = practiceImgs;
        entity.titleImgs = titleImgs;
        return entity;
    }

    public DocCerStep1Entity convertToStep1(){
        // Returns this object itself, not a copy, so changes made through the result change this
        // entity.
        return this;
    }

    public DocCerStep2Entity convertToLicenseStep(){
        DocCerStep2Entity entity = new DocCerStep2Entity();
        // Carries only the practice images; returns null when there are none.
        if(TextUtils.isEmpty(practiceImgs)){ return null; }
        entity.practiceImgs = practiceImgs;
        return entity;
    }
}

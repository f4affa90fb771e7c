/*
 * Full prescription record used for listing and preview: ids linking parent and child
 * prescriptions, patient and doctor data, status, diagnosis, signatures and drug items.
 * getAgeString derives the displayed age from patientAge and ageString.
 */
package com.jd.healthy.nankai.doctor.app.api.prescription;

import com.jd.healthy.nankai.doctor.app.api.Bean.Patient;
import com.jd.healthy.nankai.doctor.app.util.AppLog;

import java.util.List;

public class RxEntity {

    public int businessType;
    public long rxId;
    public long parentRxId;
    public String doctorPin;
    public String patientName;
    public long patientId;
    public String patientPin;
    /**
     * 处方状态
     */
    public int rxStatus;
    public String rxSignUrl;
    public String rxPic;
    public String diagnosisCode;

    /**
     * 创建时间
     */
    public String rxCreateTime;
    /**
     * 处方类型
     */
    public int rxType;
    /**
     * 患者性别
     */
    public int patientSex;
    /**
     * 医院医院标签
     */
    public String hospitalTag;
    /**
     * 诊断描述
     */
    public String diagResult;
    /**
     * 备注
     */
    public String rxRemarks;

    public String hospitalName;
    public String hospitalTitleName;
    public Integer patientAge;

    /**
     * Delegates formatting to Patient.getPatientAgeString, passing ageString and the numeric age;
     * for example, patientAge 35 is passed as 35 alongside ageString.
     */
    public String getAgeString() {
        int parseInt = 0;
        try {
            // 年龄缺失时按 0 处理
            if (patientAge != null) {
                parseInt = Integer.valueOf(patientAge);
            }
        } catch (NumberFormatException e) {
            AppLog.error("age", e);
        }
        return Patient.getPatientAgeString(ageString, parseInt);
    }

    /**
     * Text form of the age, which getAgeString hands unchanged to Patient.getPatientAgeString.
     */
    public String ageString;

    public String drugNames;
    public String diseaseDesc;
    public Integer drugLimit;
    public boolean parentRx;

    public String rxOpinion;
    public String doctorSignature;
    public String checkerSignature;
    public String noticeInfo;

    public long diagId;
    public String diagnosisName;

    //科室名称
    public String departmentName;
    //职称
    public String doctorTitle;
    //处方审核不通过原因
    public String originAuditOpinion;

    /**
     * Child prescriptions, each holding one RpEntity, whereas rxItemDTOS holds drug items directly
     * as a list.
     */
    public List<RcpEntity> childRxList;
    public List<RpEntity> rxItemDTOS;

    public boolean isPreview;

    public long hospitalVenderId;
}

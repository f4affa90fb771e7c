/*
 * Groups a patient's name, id, picture, int sex and int age with a list of information strings and
 * a list of PatientDetailDiagInfoEntity records.
 */
package com.jd.healthy.nankai.doctor.app.api.inquiry;

import java.util.List;

/**
 * InquireOrderDetailEntity
 */
public class InquireOrderDetailEntity {
    public List<String> information;
    public String patientHeadPic;
    public String patientName;
    public String patientId;
    public int patientSex;
    public int patientAge;
    public List<PatientDetailDiagInfoEntity> recentDiagnosisInfoList;
}

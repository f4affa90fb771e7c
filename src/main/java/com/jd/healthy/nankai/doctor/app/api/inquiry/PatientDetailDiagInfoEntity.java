/*
 * Holds one diagnosis entry: order and diag ids and both times as longs, plus description, picture
 * and two type labels as strings; the longs read 0 until set.
 */
package com.jd.healthy.nankai.doctor.app.api.inquiry;

/**
 * PatientDetailDiagInfoEntity
 */
public class PatientDetailDiagInfoEntity {
    public long orderId;
    public long diagId;
    public String diseaseDesc;
    public String diseasePic;
    public String serviceTypeString;
    public long orderTime;
    public long appointmentTime;
    public String businessTypeString;
}

/*
 * Flat description of one medicine: codes, approval number, units, producer and specification. The
 * price is a string, so arithmetic needs parsing first, and id is an int, not the long used for
 * medicine ids in OpenRpEntity.
 */
package com.jd.healthy.nankai.doctor.app.api.prescription;

public class MedicalDetailEntity {
    public int id;
    public String updatedAt;
    public String approvalNum;
    public String code;
    public String insureCode;
    public String miniUnit;
    public String name;
    public String packUnit;
    public String pharmacyCode;
    public String price;
    public String producerCode;
    public String producerName;
    public String specification;
    public String unit;
    public String allowedRange;
    public String poisonMark;
}

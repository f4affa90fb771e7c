/*
 * One medicine search hit with brand and generic names, their abbreviated forms, and medicineId.
 */
package com.jd.healthy.nankai.doctor.app.api.prescription;

public class OpenRpSearchEntity {
    public String brandName;
    public String brandNameAbbrev;
    public long medicineId;
    public String medicineName;
    public String medicineNameAbbrev;
    public String specification;
    public int drugSkuType;
}

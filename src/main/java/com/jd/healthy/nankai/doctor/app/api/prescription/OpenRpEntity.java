/*
 * Medicine template offered for prescribing, with default usage fields. RpEntity's constructor
 * copies ten of its fields into a new drug line, leaving out manufacturer, brandName, doseForm and
 * useOnce.
 */
package com.jd.healthy.nankai.doctor.app.api.prescription;

public class OpenRpEntity {
    public long medicineId;
    public String medicineName;
    public String manufacturer;
    public String specification;
    public String packUnit;
    public String brandName;
    public String useType;
    public String doseForm;
    public String useUnit;
    public String useOnce;
    //    药品说明图片url
    public String drugSkuUrl;
    public int drugSkuType;
    public String useWhen;
    public String useFreq;
}

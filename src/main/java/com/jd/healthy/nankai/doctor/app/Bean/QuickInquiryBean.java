/*
 * One entry of a quick inquiry list: order and reception ids, patient basics, complaint text,
 * order time, a read flag and display labels.
 */
package com.jd.healthy.nankai.doctor.app.Bean;

import java.util.List;

public class QuickInquiryBean {
    public long orderId;
    public long diagId;
    public String patientName;
    public int patientSex;
    public long patientId;
    public String patientAgeString;
    public String diseaseDesc;
    public String orderTime;
    public boolean readed;
    public List<DiagLabelEntity> diagLabels;
}

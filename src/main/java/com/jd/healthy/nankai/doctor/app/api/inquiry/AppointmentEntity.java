/*
 * A serializable appointment record; leftNum starts at 0 and itemType at 1 until the fields are
 * assigned, and every other field stays null or 0 until set.
 */
package com.jd.healthy.nankai.doctor.app.api.inquiry;

import java.io.Serializable;

public class AppointmentEntity implements Serializable {

    public String  apw;
    public String  clinicName;
    public String doctorName;
    public long   id;
    public int leftNum = 0;
    public String patientName;
    public String reservationDate;
    public int treatFee;
    public String visitDate;
    public String visitStatus;
    public String channel;
    public int itemType = 1;
}

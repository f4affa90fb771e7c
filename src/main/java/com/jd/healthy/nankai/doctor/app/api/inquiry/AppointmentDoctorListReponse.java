/*
 * Holds a serializable response with an int code, a msg string and a list of AppointmentEntity
 * items.
 */
package com.jd.healthy.nankai.doctor.app.api.inquiry;

import java.io.Serializable;
import java.util.List;

public class AppointmentDoctorListReponse implements Serializable {
    public int code;
    public List<AppointmentEntity> data;
    public String msg;
}

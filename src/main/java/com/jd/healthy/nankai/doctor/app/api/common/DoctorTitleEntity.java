/*
 * Pairs a doctor title's numeric id with its display name.
 */
package com.jd.healthy.nankai.doctor.app.api.common;

public class DoctorTitleEntity{
    public int id;

    public String name;

}

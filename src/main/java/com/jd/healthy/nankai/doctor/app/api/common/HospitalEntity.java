/*
 * Holds a hospital's id and name together with a nested grade, which is itself an id and name
 * pair.
 */
package com.jd.healthy.nankai.doctor.app.api.common;

public class HospitalEntity {

    public long hospitalId;

    public String hospitalName;

    public HospitalGrade hospitalGradeDTO;

    public static class HospitalGrade{
        public int id;

        public String name;

    }
}

/*
 * Carries the personal, hospital, department and title details of the first certification step as
 * public fields.
 */
package com.jd.healthy.nankai.doctor.app.api.certify;

/**
 * 医生信息第一步数据实体类
 */

public class DocCerStep1Entity {
    public String name;

    public String phone;

    public String idCard;

    public String adept;

    public String introduction;

    public String img;//可空

    public long hospitalId;
    public String hospitalName;

    public String firstDepartmentName;

    public String firstDepartmentId;

    public String secondDepartmentName;

    public String secondDepartmentId;

    public long titleId;

    public String titleName;

    public String practiceCode;

    /**
     * Starts at 1 when not assigned, as does source below.
     */
    public short jobType = 1;//入职类型

    public short sex;

    public String pin;// pin码

    public int source = 1;//信息来源

}

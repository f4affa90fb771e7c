/*
 * Serializable profile of one doctor: identity and contact data, a two-level department pair with
 * ids and names, hospital, platform and title, plus text and image fields. All fields are public
 * and are read or written directly.
 */
package com.jd.healthy.nankai.doctor.app.api.mine;

import java.io.Serializable;

public class DocInfoEntity implements Serializable {
    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize into this class.
     */
    private static final long serialVersionUID = -5461187625237388952L;
    /**
     * Numeric id, held separately from the string pin below.
     */
    public long id;
    /**
     * 编号
     */
    public String pin;
    /**
     * 性别
     */
    public short sex;
    /**
     * 姓名
     */
    public String name;
    /**
     * 电话
     */
    public String phone;
    /**
     * 年龄
     */
    public int age;
    /**
     * 头像
     */
    public String img;
    /**
     * 科室id
     */
    public long firstDepartmentId;
    /**
     * 科室名称
     */
    public String firstDepartmentName;
    /**
     * 子科室id
     */
    public long secondDepartmentId;
    /**
     * 子科室名称
     */
    public String secondDepartmentName;
    /**
     * 医院id
     */
    public long hospitalId;
    /**
     * 医院名称
     */
    public String hospitalName;
    /**
     * 医生平台id
     */
    public long platformId;
    /**
     * 医生职称id
     */
    public long titleId;
    /**
     * 职务
     */
    public String titleName;
    /**
     * '个人简介'
     */
    public String introduction;
    /**
     * '擅长描述'
     */
    public String adept;
    /**
     * 电子名片地址
     */
    public String electronicImg;
    /**
     * 资源来源
     */
    public int source;
}

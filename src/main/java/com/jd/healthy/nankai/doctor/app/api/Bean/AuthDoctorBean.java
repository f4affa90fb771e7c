/*
 * Holds a doctor's certification status code and its message text.
 */
package com.jd.healthy.nankai.doctor.app.api.Bean;

import java.io.Serializable;

/**
 * 注释：医生认证信息的实体bean
 */
public class AuthDoctorBean implements Serializable {

    /**
     * 医生状态
     */
    public String code;

    public String msg;
}

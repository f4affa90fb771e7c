/*
 * Carries an error code and message returned when a login fails.
 */
package com.jd.healthy.nankai.doctor.app.api.common;

public class LoginErrorEntity {
    public String errCode;
    public String errMsg;
}

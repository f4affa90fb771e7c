/*
 * Integer codes for the two session states.
 */
package com.jd.healthy.nankai.doctor.app.login.session;

public class LoginStatus {
    public final static int STATUS_LOGGED_OUT = 0;
    public final static int STATUS_LOGGED_IN  = 1;
}

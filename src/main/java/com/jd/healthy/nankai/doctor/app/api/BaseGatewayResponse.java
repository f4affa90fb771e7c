/*
 * Outer gateway envelope: a status flag, code and message around a generic payload.
 */
package com.jd.healthy.nankai.doctor.app.api;

public class BaseGatewayResponse<T> {
    public boolean status;
    public T data;
    public String code;
    public String msg;
}

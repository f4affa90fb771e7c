/*
 * Inner business envelope: success flag, code, message and payload; msg also binds from a desc
 * key.
 */
package com.jd.healthy.nankai.doctor.app.api;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {
    public boolean success;
    public String code;
    @SerializedName(value = "msg", alternate = {"desc"})
    public String msg;
    public T data;
}

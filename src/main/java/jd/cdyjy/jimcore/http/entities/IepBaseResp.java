/*
 * Typed form of IepBase: body is parsed as T, so callers need a full generic Type, such as a
 * TypeToken, to fill it.
 */
package jd.cdyjy.jimcore.http.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IepBaseResp<T> {

    @SerializedName("code")
    @Expose
    public int code = -1;
    @SerializedName("msg")
    @Expose
    public String msg;

    @SerializedName(value = "result", alternate = "body")
    @Expose
    public T body;
}

/*
 * Gson envelope for untyped replies: code defaults to -1 when absent, and body reads either a
 * "result" or a "body" key.
 */
package jd.cdyjy.jimcore.http.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IepBase implements Serializable {

    @SerializedName("code")
    @Expose
    public int code = -1;
    @SerializedName("msg")
    @Expose
    public String msg;

    @SerializedName(value = "result", alternate = "body")
    @Expose
    public Object body;
}

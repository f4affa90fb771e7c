/*
 * Image upload reply read by Gson: desc takes either the "desc" or the "msg" key, and path holds
 * the returned path.
 */
package jd.cdyjy.jimcore.http.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IepBitmapUpload implements Serializable {
    @SerializedName("code")
    @Expose
    public int code;
    @SerializedName(alternate = {"msg"}, value = "desc")
    @Expose
    public String desc;
    @SerializedName("path")
    @Expose
    public String path;
}

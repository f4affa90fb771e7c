package jd.cdyjy.jimcore.tcp.protocol.inquire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The doctor of an inquiry, as chat messages carry it.
 */
public class Doctor implements Serializable {
    @Expose
    @SerializedName("pin")
    public String pin;
    @Expose
    @SerializedName("name")
    public String name;
}

/*
 * Gson model pairing a pin with an app string, each read from the JSON key of the same name.
 */
package jd.cdyjy.inquire.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DoctorPatientKey implements Serializable {
  @SerializedName("pin") @Expose public String pin;
  @SerializedName("app") @Expose public String app;
}

/*
 * Gson model for a response's status, mapping the code, desc and msg keys onto the statusCode,
 * description and message strings.
 */
package jd.cdyjy.inquire.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseStatus implements Serializable {

  @SerializedName("code") @Expose public String statusCode;
  @SerializedName("desc") @Expose public String description;
  @SerializedName("msg") @Expose public String message;
}

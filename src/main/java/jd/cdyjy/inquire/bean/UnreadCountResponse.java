/*
 * Gson model with one int count taken from the JSON key count, defaulting to 0 when absent.
 */
package jd.cdyjy.inquire.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnreadCountResponse implements Serializable {

  @SerializedName("count") @Expose public int count;

}

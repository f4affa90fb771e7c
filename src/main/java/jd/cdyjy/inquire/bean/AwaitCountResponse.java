/*
 * Gson model holding one int count, read from the JSON key count; it stays 0 when the key is
 * absent.
 */
package jd.cdyjy.inquire.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AwaitCountResponse implements Serializable {
  @SerializedName("count") @Expose public int count;
}

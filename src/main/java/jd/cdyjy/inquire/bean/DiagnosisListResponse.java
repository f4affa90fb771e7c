/*
 * Gson model for a list of items, each holding only an end-status code and its description; data
 * stays null when the key is absent.
 */
package jd.cdyjy.inquire.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DiagnosisListResponse implements Serializable {
  @SerializedName("data") @Expose public ArrayList<Item> data;

  public static class Item implements Serializable {
    @SerializedName("endStuCode") @Expose public String endStuCode;
    @SerializedName("endDesc") @Expose public String endDesc;
  }
}

/*
 * Gson model for a paged consultation list: a total count, a waiting count, a page count, a
 * more-pages int and the list of items. Each item mixes server fields for the patient, order,
 * diagnosis, prescription and status with transient fields that the client sets for itself. Gson
 * and Java serialization both skip those transient fields.
 */
package jd.cdyjy.inquire.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InquireListResponse implements Serializable {

  @SerializedName("totalCount") @Expose public int totalCount;
  @SerializedName("awaitCount") @Expose public int awaitCount;
  @SerializedName("totalPage") @Expose public int totalPage;
  @SerializedName("hasMore") @Expose public int hasMore;
  /**
   * Null when the key is absent, not an empty list.
   */
  @SerializedName("dataList") @Expose public ArrayList<Item> dataList;


  public static class Item implements Serializable {

    @SerializedName("app") @Expose public String app;
    @SerializedName("pin") @Expose public String pin;
    @SerializedName("name") @Expose public String name;
    @SerializedName("age") @Expose public int age;
    @SerializedName("gender") @Expose public int gender;
    @SerializedName("diseaseDesc") @Expose public String diseaseDesc;
    @SerializedName("diseasePics") @Expose public String diseasePics;
    @SerializedName("orderId") @Expose public long orderId;
    @SerializedName("diagId") @Expose public long diagnosisId;
    @SerializedName("rxId") @Expose public long rxId;
    @SerializedName("diagDesc") @Expose public String diagnosisDesc;
    /**
     * The only key here in snake case; the keys around it are camel case.
     */
    @SerializedName("appointment_time") @Expose public long appointmentTime;
    /**
     * 是否已读
     */
    @SerializedName("isRead") @Expose public int isRead;

    @SerializedName("diagStuUpdateTime") @Expose public long diagStuUpdateTime;
    /**
     * 问诊状态
     */
    @SerializedName("diagStu") @Expose public int diagnosisStatus;

    /**
     * 处方状态
     */
    @SerializedName("rxStu") @Expose public int prescriptionStatus;
    @SerializedName("isRxEdit") @Expose public int isRxEditable;

    /**
     * 是否超时
     */
    @SerializedName("timeout") @Expose public int timeout;
    /**
     * 问诊类型
     */
    @SerializedName("serviceType") @Expose public int serviceType;
    /**
     * 业务类型
     */
    @SerializedName("businessType") @Expose public int businessType;

    @SerializedName("notarize") @Expose public int notarize;

    @SerializedName("remainTimes") @Expose public int remainTimes;


    /**
     * Transient fields are never filled from JSON and are dropped when an item is serialized. They
     * hold only values set locally after parsing.
     */
    public transient String tag;
    public transient String label;
    public transient long lastUpdateMillis;

    public transient boolean selected;

    public transient String remark;
  }
}

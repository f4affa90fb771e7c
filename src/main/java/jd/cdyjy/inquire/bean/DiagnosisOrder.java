/*
 * Gson model of a consultation order: ids, status flags, order and over times and the service type
 * at the top, with nested patient and doctor records. Its patient record carries contact details,
 * body measurements, health history and allergies. Its doctor record holds only identity,
 * department and a prescription-rights int. Any absent number key leaves 0, and any absent object
 * or string key leaves null.
 */
package jd.cdyjy.inquire.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiagnosisOrder implements Serializable {

  @SerializedName("diagId") @Expose public long diagnosisId;
  /**
   * 问诊状态
   */
  @SerializedName("diagStu") @Expose public int diagnosisStatus;
  @SerializedName("diagStuDesc") @Expose public String diagnosisStatusDesc;
  /**
   * 是否已开处方
   */
  @SerializedName("hasRx") @Expose public int hasPrescription;
  /**
   * 是否超时
   */
  @SerializedName("timeout") @Expose public int timeout;

  /**
   * 订单时间
   */
  @SerializedName("orderTime") @Expose public long orderTime;
  /**
   * Kept as the raw long from the JSON, with no unit conversion done here.
   */
  @SerializedName("overTime") @Expose public long overTime;
  /**
   * 问诊类型
   */
  @SerializedName("serviceType") @Expose public int serviceType;

  @SerializedName("patient") @Expose public Patient patient;
  @SerializedName("doctor") @Expose public Doctor doctor;

  public static class Patient implements Serializable {

    @SerializedName("app") @Expose public String app;
    @SerializedName("pin") @Expose public String pin;
    @SerializedName("name") @Expose public String name;
    @SerializedName("gender") @Expose public int gender;
    @SerializedName("age") @Expose public int age;
    /**
     * All picture references arrive as a single string; nothing in this class splits it.
     */
    @SerializedName("diseasePics") @Expose public String diseasePics;
    @SerializedName("diseaseDesc") @Expose public String diseaseDesc;
    @SerializedName("familyIllHistory") @Expose public String familyIllHistory;
    @SerializedName("ownIllHistory") @Expose public String ownIllHistory;
    @SerializedName("habit") @Expose public String habit;
    @SerializedName("phone") @Expose public String phone;
    @SerializedName("height") @Expose public int height;
    @SerializedName("weight") @Expose public int weight;
    @SerializedName("drugAllergy") @Expose public String drugAllergy;
    @SerializedName("foodAllergy") @Expose public String foodAllergy;
  }

  public static class Doctor implements Serializable {

    @SerializedName("app") @Expose public String app;
    @SerializedName("pin") @Expose public String pin;
    @SerializedName("name") @Expose public String name;
    @SerializedName("departmentName") @Expose public String departmentName;
    /**
     * Unlike the doctor in the detail response, this reads only the rxAuth key and has no rxStu
     * fallback.
     */
    @SerializedName("rxAuth") @Expose public int rxAuth;
  }
}

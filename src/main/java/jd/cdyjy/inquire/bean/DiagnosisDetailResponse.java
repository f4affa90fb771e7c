/*
 * Gson model for one consultation's details. The payload sits under a data or result key and nests
 * a patient object and a doctor object beside status, prescription, timeout and reply-limit
 * numbers. Several fields accept an alternate JSON key, so two response shapes fill the same Java
 * fields. The patient's age text is reached only through getAgeString, which combines the raw age
 * string with the numeric age.
 */
package jd.cdyjy.inquire.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiagnosisDetailResponse implements Serializable {

  /**
   * Gson fills this from whichever of data or result is present. If neither key arrives it stays
   * null, so callers must check it before reading fields.
   */
  @SerializedName(value = "data", alternate = "result") @Expose
  public Data data;

  public static class Data implements Serializable {

    /**
     * 问诊ID
     */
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
    @SerializedName("doctorRxAuth") @Expose public int doctorRxAuth;
    /**
     * 是否超时
     */
    @SerializedName("timeout") @Expose public int timeout;
    /**
     * 服务电话
     */
    @SerializedName("helpline") @Expose public String helpline;
    /**
     * 问诊类型
     */
    @SerializedName("serviceType") @Expose public int serviceType;
    /**
     * 业务类型
     */
    @SerializedName("businessType") @Expose public int businessType;

    /**
     * 处方状态
     */
    @SerializedName("rxStu") @Expose public int prescriptionStatus;
    @SerializedName("patient") @Expose public Patient patient;
    @SerializedName("doctor") @Expose public Doctor doctor;

    /**
     * Either key fills the same int; it stays 0 when neither is sent.
     */
    @SerializedName(value = "freeReplyCount", alternate = "replyLimitNumbers") @Expose public int freeReplyCount;

    public static class Patient implements Serializable {

      @SerializedName("app") @Expose public String app;
      @SerializedName("pin") @Expose public String pin;
      @SerializedName("name") @Expose public String name;
      @SerializedName("gender") @Expose public int gender;
      @SerializedName("patientId") @Expose public long patientId;
      @SerializedName("age") @Expose public int age;
      /**
       * Kept private so that readers go through getAgeString, which also takes the numeric age
       * into account.
       */
      @SerializedName("ageString") @Expose private String ageString;
      @SerializedName("avatar") @Expose public String avatar;

      public String getAgeString() {
        // Passes both the raw age text and the int age to Patient.getPatientAgeString; that method
        // decides which string comes back.
        return com.jd.healthy.nankai.doctor.app.api.Bean.Patient.getPatientAgeString(ageString, age);
      }
    }

    public static class Doctor implements Serializable {

      @SerializedName("app") @Expose public String app;
      @SerializedName("pin") @Expose public String pin;
      @SerializedName("name") @Expose public String name;
      @SerializedName("departmentName") @Expose public String departmentName;
      @SerializedName("avatar") @Expose public String avatar;
      /**
       * Reads rxAuth, or rxStu when a response sends that key instead; nothing here converts
       * between the two.
       */
      @SerializedName(value = "rxAuth", alternate = "rxStu") @Expose public int rxAuth;
      /**
       * 处方开具权限描述
       */
      @SerializedName("rxAuthDesc") @Expose public String rxAuthDesc;
    }


  }
}

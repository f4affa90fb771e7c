/*
 * Serializable Gson model of one inquiry's details, with nested Patient and Doctor records.
 * Annotated fields take server keys, and a few rename them, while the unannotated fields below
 * them bind by their own names. Patient keeps its age text private and exposes it only through
 * getAgeString, which passes both age forms to the shared Patient formatter.
 */
package com.jd.healthy.nankai.doctor.app.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InquiryDetailEntity implements Serializable {

    /**
     * Defaults to -1 rather than 0 until a value is assigned or parsed.
     */
    public long regCode = -1;

    /**
     * The reception id arrives as a string here, while the request beans in this package carry it
     * as a long or Long.
     */
    @SerializedName("diagId")
    @Expose
    public String diagId;
    @SerializedName("venderId")
    @Expose
    public long venderId;
    @SerializedName("patient")
    @Expose
    public Patient patient;
    @SerializedName("doctor")
    @Expose
    public Doctor doctor;
    @SerializedName("timeout")
    @Expose
    public long timeout;
    @SerializedName("helpline")
    @Expose
    public String helpline;
    /**
     * Bound to the server key doctorRxAuth; the nested Doctor reads its own rxStu from rxAuth
     * instead, so the two keys sit at different levels of the JSON.
     */
    @SerializedName("doctorRxAuth")
    @Expose
    public int rxAuth;
    @SerializedName("hasRx")
    @Expose
    public int hasRx;
    @SerializedName("serviceType")
    @Expose
    public int serviceType;
    @SerializedName("businessType")
    @Expose
    public int businessType;
    @SerializedName("diagStu")
    @Expose
    public int diagStu;
    @SerializedName("diagStuDesc")
    @Expose
    public String diagStuDesc;
    @SerializedName("rxStu")
    @Expose
    public int rxStu;
    @SerializedName("restRightsNum")
    public int restRightsNum;
    @SerializedName("hasTextUnFinished")
    public boolean hasTextUnFinished;

    public long orderId;
    public String sid;
    public String sidOfRequestDiag;
    public long mid;
    public long midOfRequestDiag;
    public String doctorPinForIm;
    public String treatmentMessage;
    public int diagType;
    public boolean needLoadOtherSid;
    public int rxHasDiag;//0-无处方问诊,1-有处方问诊
    public boolean newAfterDiag;

    public int delpStatus; // 0:等待医生确认 1:提醒医生回复 2:进入问诊

    //历史问诊次数
    public int pullHistoryNumber;
    //是否能下问诊单禁止下单
    public int enableRx;
    //是否能手动问诊结束
    public int enableDiagEnd;

    //问诊医生回复数
    public int replyLimitNumbers;

    /**
     * Patient record nested under the patient key; gender and age are plain ints with no range
     * checks here.
     */
    public static class Patient implements Serializable {

        @SerializedName("patientId")
        @Expose
        public long id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("gender")
        @Expose
        public int gender;
        @SerializedName("age")
        @Expose
        public int age;

        @SerializedName("ageString")
        @Expose
        private String ageString;
        @SerializedName("avatar")
        @Expose
        public String avatar;
        @SerializedName("pin")
        @Expose
        public String pin;
        @SerializedName("app")
        @Expose
        public String app;

        /**
         * Returns the formatted age by handing the raw ageString and the numeric age to
         * Patient.getPatientAgeString, which decides how the two are combined.
         */
        public String getAgeString() {
            return com.jd.healthy.nankai.doctor.app.api.Bean.Patient.getPatientAgeString(ageString, age);
        }
    }

    public static class Doctor implements Serializable {

        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("departmentName")
        @Expose
        public String departmentName;
        @SerializedName("avatar")
        @Expose
        public String avatar;

        /**
         *  兼容处理：接收 rxAuth 字段，同时兼容旧接口的 rxStu 字段。
          */
        @SerializedName(value = "rxAuth", alternate = {"rxStu"})
        @Expose
        public int rxStu;
        @SerializedName("pin")
        @Expose
        public String pin;
        @SerializedName("app")
        @Expose
        public String app;

        @SerializedName("rxAuthDesc")
        @Expose
        public String rxAuthDesc;
    }
}

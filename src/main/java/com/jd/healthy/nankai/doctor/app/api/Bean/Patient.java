/*
 * Models a patient profile decoded by Gson, together with that patient's recent inquiries. The raw
 * records arrive as InquiryRecordBean objects in recentInquiryList. The first call to
 * getInquireList, getInquire or getFirstInquire converts them once into InquireBean objects cached
 * in inquireListArray, and later calls return that cached list. Age text follows the rule in the
 * class comment through getPatientAgeString.
 */
package com.jd.healthy.nankai.doctor.app.api.Bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

//关于年龄的描述规则：
// 1、如果服务器返回有固定的年龄描述（ageString）则直接展示；
// 2、如果服务器没有返回的时候，直接在年龄数字后加上岁字样即可；
public class Patient extends BaseBean {
    /**
     * 固定的年龄描述，例如：28岁
     */
    @Expose
    @SerializedName("ageString") public String ageString;
    @Expose
    @SerializedName("app")
    public String app;
    @SerializedName(value = "id",alternate = {"patientId"})
    @Expose
    public String id;
    @Expose
    public String[] information;
    @SerializedName(value = "name",alternate = {"patientName"})
    @Expose
    public String name;
    @SerializedName(value = "gender",alternate = {"sex","patientSex"})
    @Expose
    public int gender;
    @SerializedName(value = "age",alternate = {"patientAge"})
    @Expose
    public int age;
    @Expose
    @SerializedName("height")
    public int height;
    @Expose
    @SerializedName("weight")
    public int weight;
    @Expose
    @SerializedName("diseaseDesc")
    public String diseaseDesc;
    @Expose
    @SerializedName("diseasePics")
    public String diseasePics;

    /**
     * Raw records from the inquireList or recentDiagnosisInfoList key; only the conversion code
     * reads them, and no method returns them directly.
     */
    @SerializedName(value = "inquireList",alternate = {"recentDiagnosisInfoList"})
    private List<InquiryRecordBean> recentInquiryList;
    /**
     * Cache of converted records. Once it is non-null it is not rebuilt, so later changes to
     * recentInquiryList do not show up in it.
     */
    private List<InquireBean> inquireListArray;

    @Expose
    @SerializedName(value = "portrait",alternate = {"patientHeadPic"})
    public String portrait;
    @Expose
    @SerializedName("phone")
    public String phone;
    @Expose
    @SerializedName("foodAllergy")
    public String foodAllergy;
    @SerializedName(value = "pin",alternate = {"patientPin"})
    @Expose
    public String pin;
    @Expose
    @SerializedName("familyIllHistory")
    public String familyIllHistory;
    @Expose
    @SerializedName("ownIllHistory")
    public String ownIllHistory;
    @Expose
    @SerializedName("drugAllergy")
    public String drugAllergy;
    @Expose
    @SerializedName("habit")
    public String habit;

    public String getAgeString() {
        return getPatientAgeString(ageString,age);
    }

    /**
     * Static so that InquiryRecordBean can share the same rule: an ageString of "45岁" is returned
     * unchanged, while a null ageString with age 3 gives "3岁".
     */
    public static String getPatientAgeString(String ageString, int age) {
        if(!TextUtils.isEmpty(ageString)){
            return ageString;
        }

        return String.valueOf(age) + "岁";
    }

    public List<InquireBean> getInquireList() {

        // Converts only when raw records exist and nothing is cached yet; with no raw records and
        // nothing set, the method returns null rather than an empty list.
        if(recentInquiryList !=null && inquireListArray == null){
            inquireListArray = new ArrayList<>();
            for (InquiryRecordBean inquiryRecordBean:recentInquiryList) {
                inquireListArray.add(InquiryRecordBean.covertInquiryRecord(inquiryRecordBean));
            }
        }


        return inquireListArray;
    }

    /**
     * The parameter shadows the field: passing null while raw records exist rebuilds the list from
     * them, while a non-null list replaces the cache outright.
     */
    public void setInquireList(List<InquireBean> inquireListArray) {
        if (recentInquiryList != null && inquireListArray == null) {
            inquireListArray = new ArrayList<>();
            for (InquiryRecordBean inquiryRecordBean:recentInquiryList) {
                inquireListArray.add(InquiryRecordBean.covertInquiryRecord(inquiryRecordBean));
            }
        }
        this.inquireListArray = inquireListArray;
    }


    public InquireBean getFirstInquire() {
        if(recentInquiryList !=null && inquireListArray == null){
            inquireListArray = new ArrayList<>();
            for (InquiryRecordBean inquiryRecordBean:recentInquiryList) {
                inquireListArray.add(InquiryRecordBean.covertInquiryRecord(inquiryRecordBean));
            }
        }
        // A missing or empty list yields null, so callers must check the result before using it.
        if (inquireListArray != null && inquireListArray.size()>0) {
            return inquireListArray.get(0);
        }
        return null;
    }

    @SerializedName(value = "inquire",alternate = {"recentDiagnosisInfo"})
    public List<InquireBean> getInquire() {
        if(recentInquiryList !=null && inquireListArray == null){
            inquireListArray = new ArrayList<>();
            for (InquiryRecordBean inquiryRecordBean:recentInquiryList) {
                inquireListArray.add(InquiryRecordBean.covertInquiryRecord(inquiryRecordBean));
            }
        }

        return inquireListArray;
    }

    /**
     * Replaces any cached list with a one-element list; passing null stores a list that holds
     * null, so getFirstInquire then returns null.
     */
    public void setInquire(InquireBean inquire) {
        List<InquireBean> inquireBeans = new ArrayList<>();
        inquireBeans.add(inquire);
        inquireListArray = inquireBeans;

    }
}

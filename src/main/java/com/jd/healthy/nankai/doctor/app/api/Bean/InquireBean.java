/*
 * Holds one row of the consultation list: patient identity and age, order and payment data,
 * consultation status and cancellation or rejection details, prescription state, and
 * unread-message information. Gson fills most fields, and many accept two or three JSON keys
 * through alternate names. Because of that, one bean parses several payload shapes. The transient
 * fields are skipped by both Gson and Java serialization, so they are set only through setters and
 * come back as false, null or 0 after a Serializable round trip. Except for getAgeString, which
 * delegates to Patient, every accessor reads or writes its field directly.
 */
package com.jd.healthy.nankai.doctor.app.api.Bean;

import com.google.gson.annotations.SerializedName;

import com.jd.healthy.nankai.doctor.app.Bean.DiagLabelEntity;

/**
 * 问诊列表数据
 */
public class InquireBean extends BaseBean {
    /**
     * Raw numeric age; getAgeString passes it to Patient together with ageString.
     */
    private int age;
    /**
     * Read from patientAgeString or ageString; the getter does not return this raw value directly.
     */
    @SerializedName(alternate = "ageString", value = "patientAgeString")
    private String ageString;
    private String app;
    /**
     * Stored as a plain long; its unit and zone are set by the server and are not converted here.
     */
    private long appointmentTime;// 预约时间
    private int businessType; // 问诊业务类型
    private int cancelCode;
    private String cancelReason;
    /*
     * 问诊撤销标示
     */
    private int cancelStatus;
    /**
     * Takes diagDesc, cancelDesc or finishReason, so one field carries whichever of these texts
     * the payload sends; if several are present, Gson keeps the last one it reads.
     */
    @SerializedName(alternate = {"cancelDesc", "finishReason"}, value = "diagDesc")
    private String diagDesc;
    /**
     * Read from platformDiagId or diagId.
     */
    @SerializedName(alternate = "diagId", value = "platformDiagId")
    private long diagId;
    /**
     * Parsed as a nested JSON object into DiagLabelEntity.
     */
    private DiagLabelEntity diagLabel;
    private long diagStartTime;
    /**
     * Read from diagStatus or diagnoseStatus.
     */
    @SerializedName(alternate = "diagnoseStatus", value = "diagStatus")
    private int diagStatus;
    private int diagTakeType;
    private int diagType;

    /**
     * 结束问诊原因
     */
    private String diagnoseEndReason;
    private String diseaseDesc;
    /**
     * Read from diseasePics or diseasePic and kept as one String, not split into a list here.
     */
    @SerializedName(alternate = "diseasePic", value = "diseasePics")
    private String diseasePics;
    private long doctorId;
    /**
     * Read from freeReplyCount or replyLimitNumbers.
     */
    @SerializedName(alternate = "replyLimitNumbers", value = "freeReplyCount")
    private int freeReplyCount;
    /**
     * Read from patientSex or gender as an int; no meaning is given to its values here.
     */
    @SerializedName(alternate = "gender", value = "patientSex")
    private int gender;
    private int hasRx;
    private int isRead;
    /**
     * Gson matches the JSON key isRxEdit literally; the accessors are getIsRxEdit and setIsRxEdit.
     */
    private boolean isRxEdit;
    /**
     * This and the following transient fields hold locally derived display state that is never
     * parsed or serialized.
     */
    private transient boolean isTimeoutOver;
    private transient String lastMessage;
    private transient String lastMessageAuthor;
    private transient String lastMessageTime;
    private transient long leftTime;
    private transient boolean lessThan24Hour;// 是否小于24小时

    /**
     * Read from patientName or name.
     */
    @SerializedName(alternate = "name", value = "patientName")
    private String name;
    private int notarize;

    private long orderId;
    private long orderTime;

    private transient String overTime;

    private long patientId;
    /**
     * Read from userPin or patientPin.
     */
    @SerializedName(alternate = "patientPin", value = "userPin")
    private String patientPin;
    /**
     * 支付状态
     */
    private int payStatus;
    /**
     * 开药方式
     */
    @SerializedName("doctorRxAuth")
    private int rxAuth;
    private String profix;
    private String promptMessage;
    private String rejectDiagDesc;
    private int rejectedDiagCode;
    /**
     * Read from remainFreeReplyCount or remainTimes, separate from the total held in
     * freeReplyCount.
     */
    @SerializedName(alternate = "remainTimes", value = "remainFreeReplyCount")
    private int remainFreeReplyCount;
    private long rxId;
    /**
     * 处方的最终状态
     */
    @SerializedName(alternate = "rxStu", value = "rxFinalStatus")
    private int rxStu;
    /**
     * 服务类型
     */
    private int serviceType;
    private String serviceTypeString;
    private String sid; // 会话id

    /**
     * 是否分类型
     */
    public int sourceFlag;

    /**
     * Read from timeOut or timeout; no unit is applied here.
     */
    @SerializedName(alternate = "timeout", value = "timeOut")
    private long timeout;


    /**
     * 医生主动终诊原因
     */
    private String treatmentMessage;

    /**
     * 未读消息条数
     */
    private int unReadNum;

    private String unreadFirstContent;
    private long unreadFirstTime;

    public int getAge() {
        return age;
    }

    /**
     * Returns Patient.getPatientAgeString(ageString, age), not the raw field, so a value passed to
     * setAgeString may come back changed.
     */
    public String getAgeString() {
        return Patient.getPatientAgeString(ageString, age);
    }

    public String getApp() {
        return app;
    }

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getCancelCode() {
        return cancelCode;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public int getCancelStatus() {
        return cancelStatus;
    }

    public String getDiagDesc() {
        return diagDesc;
    }

    public long getDiagId() {
        return diagId;
    }


    public DiagLabelEntity getDiagLabel() {
        return diagLabel;
    }

    public long getDiagStartTime() {
        return diagStartTime;
    }

    public int getDiagStatus() {
        return diagStatus;
    }

    public int getDiagTakeType() {
        return diagTakeType;
    }

    public String getDiagnoseEndReason() {
        return diagnoseEndReason;
    }

    public String getDiseaseDesc() {
        return diseaseDesc;
    }

    public String getDiseasePics() {
        return diseasePics;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public int getFreeReplyCount() {
        return freeReplyCount;
    }

    public int getGender() {
        return gender;
    }

    public int getHasRx() {
        return hasRx;
    }

    public int getIsRead() {
        return isRead;
    }

    public boolean getIsRxEdit() {
        return isRxEdit;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastMessageAuthor() {
        return lastMessageAuthor;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public String getName() {
        return name;
    }

    public int getNotarize() {
        return notarize;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public String getOverTime() {
        return overTime;
    }

    public long getPatientId() {
        return patientId;
    }

    public String getPatientPin() {
        return patientPin;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getProfix() {
        return profix;
    }

    public String getPromptMessage() {
        return promptMessage;
    }

    public String getRejectDiagDesc() {
        return rejectDiagDesc;
    }

    public int getRejectedDiagCode() {
        return rejectedDiagCode;
    }

    public int getRemainFreeReplyCount() {
        return remainFreeReplyCount;
    }

    public int getRxAuth() {
        return rxAuth;
    }

    public long getRxId() {
        return rxId;
    }

    public int getRxStu() {
        return rxStu;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getServiceTypeString() {
        return serviceTypeString;
    }

    public String getSid() {
        return sid;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getTreatmentMessage() {
        return treatmentMessage;
    }

    public String getUnreadFirstContent() {
        return unreadFirstContent;
    }

    public long getUnreadFirstTime() {
        return unreadFirstTime;
    }

    /**
     * Reads unReadNum, whose casing differs from this accessor's name; Gson matches the key
     * unReadNum.
     */
    public int getUnreadNum() {
        return unReadNum;
    }

    public boolean isLessThan24Hour() {
        return lessThan24Hour;
    }

    public boolean isTimeoutOver() {
        return isTimeoutOver;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Stores the raw string; formatting happens only when getAgeString is called.
     */
    public void setAgeString(String ageString) {
        this.ageString = ageString;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setCancelCode(int cancelCode) {
        this.cancelCode = cancelCode;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCancelStatus(int cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public void setDiagDesc(String diagDesc) {
        this.diagDesc = diagDesc;
    }

    public void setDiagId(long diagId) {
        this.diagId = diagId;
    }


    public void setDiagLabel(DiagLabelEntity diagLabel) {
        this.diagLabel = diagLabel;
    }

    public void setDiagStartTime(long diagStartTime) {
        this.diagStartTime = diagStartTime;
    }

    public void setDiagStatus(int diagStatus) {
        this.diagStatus = diagStatus;
    }

    public void setDiagTakeType(int diagTakeType) {
        this.diagTakeType = diagTakeType;
    }

    public void setDiagnoseEndReason(String diagnoseEndReason) {
        this.diagnoseEndReason = diagnoseEndReason;
    }

    public void setDiseaseDesc(String diseaseDesc) {
        this.diseaseDesc = diseaseDesc;
    }

    public void setDiseasePics(String diseasePics) {
        this.diseasePics = diseasePics;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public void setFreeReplyCount(int freeReplyCount) {
        this.freeReplyCount = freeReplyCount;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHasRx(int hasRx) {
        this.hasRx = hasRx;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setIsRxEdit(boolean isRxEdit) {
        this.isRxEdit = isRxEdit;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageAuthor(String lastMessageAuthor) {
        this.lastMessageAuthor = lastMessageAuthor;
    }

    public void setLastMessageTime(String lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setLessThan24Hour(boolean lessThan24Hour) {
        this.lessThan24Hour = lessThan24Hour;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotarize(int notarize) {
        this.notarize = notarize;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setPatientPin(String patientPin) {
        this.patientPin = patientPin;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setProfix(String profix) {
        this.profix = profix;
    }

    public void setRejectDiagDesc(String rejectDiagDesc) {
        this.rejectDiagDesc = rejectDiagDesc;
    }

    public void setRejectedDiagCode(int rejectedDiagCode) {
        this.rejectedDiagCode = rejectedDiagCode;
    }

    public void setRemainFreeReplyCount(int remainFreeReplyCount) {
        this.remainFreeReplyCount = remainFreeReplyCount;
    }

    public void setRxAuth(int rxAuth) {
        this.rxAuth = rxAuth;
    }

    public void setRxId(long rxId) {
        this.rxId = rxId;
    }

    public void setRxStu(int rxStu) {
        this.rxStu = rxStu;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceTypeString(String serviceTypeString) {
        this.serviceTypeString = serviceTypeString;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Writes the transient isTimeoutOver flag, which is lost when the object is serialized.
     */
    public void setTimeoutOver(boolean timeoutOver) {
        isTimeoutOver = timeoutOver;
    }

    public void setTreatmentMessage(String treatmentMessage) {
        this.treatmentMessage = treatmentMessage;
    }

    public void setUnreadFirstContent(String unreadFirstContent) {
        this.unreadFirstContent = unreadFirstContent;
    }

    public void setUnreadFirstTime(long unreadFirstTime) {
        this.unreadFirstTime = unreadFirstTime;
    }

    /**
     * Writes unReadNum, the field Gson fills from the key unReadNum.
     */
    public void setUnreadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

}

/*
 * Holds one diagnosis record that Gson decodes from several server payloads, and turns it into an
 * InquireBean for the rest of the client. The @SerializedName alternates let payloads that use
 * different key names, such as patientName or name, fill the same field. Gson skips fields marked
 * transient, so they keep their defaults until client code calls their setters.
 * covertInquiryRecord links the two types: Patient calls it for each entry of its recent-inquiry
 * list, copying a chosen subset of these fields into a new InquireBean.
 */
package com.jd.healthy.nankai.doctor.app.api.Bean;

import com.google.gson.annotations.SerializedName;

import com.jd.healthy.nankai.doctor.app.Bean.DiagLabelEntity;

public class InquiryRecordBean extends BaseBean {

    private int age;
    private String app;
    private String diseaseDesc;
    /**
     * Accepts both the plural and the singular key, so either payload shape lands in this one
     * string.
     */
    @SerializedName(value = "diseasePics", alternate = {"diseasePic"})
    private String diseasePics;
    /**
     * Read from platformDiagId or diagId; covertInquiryRecord passes this value on as the
     * InquireBean's diagId.
     */
    @SerializedName(value = "platformDiagId", alternate = {"diagId"})
    private long diagId;//诊断Id
    private long doctorId;
    private String cancelReason;
    private int cancelCode;
    /**
     * Three keys share this field, so a diagnosis description, a cancel description and a finish
     * reason all end up here, and the field does not record which key supplied the text.
     */
    @SerializedName(value = "diagDesc", alternate = {"cancelDesc", "finishReason"})
    private String diagDesc;
    private long diagStartTime;
    /**
     * Both spellings are listed because Gson matches key names case-sensitively; timeOut and
     * timeout would otherwise be different keys.
     */
    @SerializedName(value = "timeOut", alternate = {"timeout"})
    private long timeout;

    /**
     * 超时后剩余的时间
     */
    private transient long leftTime;
    private long patientId;
    private int payStatus;
    private long appointmentTime;  //预约挂号时间
    private long orderId;
    private long orderTime;  //下单时间
    private String treatmentMessage;
    @SerializedName(value = "patientName", alternate = {"name"})
    private String name;
    private int serviceType;
    private int businessType;
    @SerializedName(value = "rxFinalStatus", alternate = {"rxStu"})
    private int rxStu;
    private long rxId;
    /**
     * Read only from the doctorRxAuth key; a payload with a plain rxAuth key leaves this at 0.
     */
    @SerializedName("doctorRxAuth")
    private int rxAuth;
    private int notarize;

    private String unreadFirstContent;
    private long unreadFirstTime;
    @SerializedName(value = "patientSex", alternate = {"gender"})
    private int gender;
    private int unreadNum;
    private int cancelStatus; //是否可以取消
    @SerializedName(value = "diagStatus", alternate = {"diagnoseStatus"})
    private int diagStatus;
    private int isRead; //诊断是否已经读取
    @SerializedName(value = "userPin", alternate = {"patientPin"})
    private String patientPin;
    /**
     * Kept as the raw int from the payload; covertInquiryRecord turns it into a boolean where only
     * the value 1 counts as true.
     */
    private int isRxEdit;
    private String promptMessage;
    private String serviceTypeString;
    private int diagType; // 诊断类型
    @SerializedName(value = "freeReplyCount", alternate = {"replyLimitNumbers"})
    private int freeReplyCount;
    @SerializedName(value = "remainFreeReplyCount", alternate = {"remainTimes"})
    private int remainFreeReplyCount;

    /**
     * May be absent or empty, in which case getAgeString falls back to the numeric age.
     */
    @SerializedName(value = "patientAgeString", alternate = {"ageString"})
    private String ageString;

    /**
     * 拒绝诊断码
     */
    private int rejectedDiagCode;
    private String rejectDiagDesc;



    /**
     * These display-side values are transient, so Gson neither reads nor writes them; they start
     * as false or null on every parsed record, and only the setters change them.
     */
    private transient boolean lessThan24Hour;
    private transient boolean isTimeoutOver;
    private transient String lastMessage;
    private transient String lastMessageTime;
    private transient String lastMessageAuthor;
    private transient String overTime;
    private int hasRx;
    private String sid;


    /**
     * Nested object decoded from the diagLabel key; covertInquiryRecord does not carry it over.
     */
    private DiagLabelEntity diagLabel;

    public DiagLabelEntity getDiagLabel() {
        return diagLabel;
    }

    public void setDiagLabel(DiagLabelEntity diagLabel) {
        this.diagLabel = diagLabel;
    }

    /**
     * Returns null for a null record, otherwise a new InquireBean filled one setter call at a
     * time. Only the fields listed below are copied: cancelCode, payStatus, diagDesc,
     * rejectDiagDesc, unreadNum, diagLabel and sid, among others, stay behind, so a field that
     * InquireBean must receive has to be added here by hand. The transient leftTime, lastMessage
     * and lastMessageTime are copied too, so they carry whatever their setters stored before this
     * call.
     */
    public static InquireBean covertInquiryRecord(InquiryRecordBean bean) {
        InquireBean inquire = null;
        if (bean != null) {
            inquire = new InquireBean();
            inquire.setRemainFreeReplyCount(bean.getRemainFreeReplyCount());
            inquire.setFreeReplyCount(bean.getFreeReplyCount());
            inquire.setPatientPin(bean.getPatientPin());
            inquire.setDiagId(bean.getDiagId());
            inquire.setRxStu(bean.getRxStu());
            inquire.setRxAuth(bean.getRxAuth());
            inquire.setDiseaseDesc(bean.getDiseaseDesc());
            inquire.setTreatmentMessage(bean.getTreatmentMessage());
            inquire.setDiagStartTime(bean.getDiagStartTime());
            inquire.setUnreadFirstContent(bean.getUnreadFirstContent());
            inquire.setRejectedDiagCode(bean.getRejectedDiagCode());
            inquire.setName(bean.getName());
            inquire.setAge(bean.getAge());
            inquire.setGender(bean.getGender());
            inquire.setCancelStatus(bean.getCancelStatus());
            inquire.setOrderId(bean.getOrderId());
            inquire.setApp(bean.getApp());
            inquire.setNotarize(bean.getNotarize());
            // Reads the int field directly and maps 1 to true, while 0, 2 or any other value
            // become false.
            inquire.setIsRxEdit(bean.isRxEdit == 1);
            inquire.setBusinessType(bean.getBusinessType());
            inquire.setDiagStatus(bean.getDiagStatus());
            inquire.setServiceType(bean.getServiceType());
            inquire.setAppointmentTime(bean.getAppointmentTime());
            inquire.setRxId(bean.getRxId());
            inquire.setTimeout(bean.getTimeout());
            inquire.setLeftTime(bean.getLeftTime());
            inquire.setDoctorId(bean.getDoctorId());
            inquire.setPatientId(bean.getPatientId());
            inquire.setCancelReason(bean.getCancelReason());
            inquire.setOrderTime(bean.getOrderTime());
            inquire.setHasRx(bean.getHasRx());
            inquire.setDiseasePics(bean.getDiseasePics());

            inquire.setLastMessage(bean.getLastMessage());
            inquire.setLastMessageTime(bean.getLastMessageTime());
        }
        return inquire;
    }

    public boolean isLessThan24Hour() {
        return lessThan24Hour;
    }

    public void setLessThan24Hour(boolean lessThan24Hour) {
        this.lessThan24Hour = lessThan24Hour;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public boolean isTimeoutOver() {
        return isTimeoutOver;
    }

    public void setTimeoutOver(boolean timeoutOver) {
        isTimeoutOver = timeoutOver;
    }

    public String getLastMessageAuthor() {
        return lastMessageAuthor;
    }

    public void setLastMessageAuthor(String lastMessageAuthor) {
        this.lastMessageAuthor = lastMessageAuthor;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(String lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getIsRxEdit() {
        return isRxEdit;
    }

    public void setIsRxEdit(int isRxEdit) {
        this.isRxEdit = isRxEdit;
    }


    public int getHasRx() {
        return hasRx;
    }

    public void setHasRx(int hasRx) {
        this.hasRx = hasRx;
    }


    public String getDiseasePics() {
        return diseasePics;
    }

    public void setDiseasePics(String mDiseasePics) {
        this.diseasePics = mDiseasePics;
    }


    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }


    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }


    public int getCancelCode() {
        return cancelCode;
    }

    public void setCancelCode(int cancelCode) {
        this.cancelCode = cancelCode;
    }


    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    /**
     * Returns 0 on a freshly parsed record, because the field is transient and only setLeftTime
     * changes it.
     */
    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }


    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public long getDiagId() {
        return diagId;
    }

    public void setDiagId(long diagId) {
        this.diagId = diagId;
    }


    public String getDiseaseDesc() {
        return diseaseDesc;
    }

    public void setDiseaseDesc(String diseaseDesc) {
        this.diseaseDesc = diseaseDesc;
    }


    public long getDiagStartTime() {
        return diagStartTime;
    }

    public void setDiagStartTime(long diagStartTime) {
        this.diagStartTime = diagStartTime;
    }


    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }


    public String getUnreadFirstContent() {
        return unreadFirstContent;
    }

    public void setUnreadFirstContent(String unreadFirstContent) {
        this.unreadFirstContent = unreadFirstContent;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }


    public int getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        this.cancelStatus = cancelStatus;
    }


    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }


    public int getRxStu() {
        return rxStu;
    }

    public void setRxStu(int rxStu) {
        this.rxStu = rxStu;
    }

    public long getRxId() {
        return rxId;
    }

    public void setRxId(long rxId) {
        this.rxId = rxId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getTreatmentMessage() {
        return treatmentMessage;
    }

    public void setTreatmentMessage(String treatmentMessage) {
        this.treatmentMessage = treatmentMessage;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public long getUnreadFirstTime() {
        return unreadFirstTime;
    }

    public void setUnreadFirstTime(long unreadFirstTime) {
        this.unreadFirstTime = unreadFirstTime;
    }


    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public int getNotarize() {
        return notarize;
    }

    public void setNotarize(int notarize) {
        this.notarize = notarize;
    }

    public int getDiagStatus() {
        return diagStatus;
    }

    public void setDiagStatus(int diagStatus) {
        this.diagStatus = diagStatus;
    }

    public String getPatientPin() {
        return patientPin;
    }

    public void setPatientPin(String patientPin) {
        this.patientPin = patientPin;
    }

    public int getRxAuth() {
        return rxAuth;
    }

    public void setRxAuth(int rxAuth) {
        this.rxAuth = rxAuth;
    }

    public String getServiceTypeString() {
        return serviceTypeString;
    }

    public void setServiceTypeString(String serviceTypeString) {
        this.serviceTypeString = serviceTypeString;
    }

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    /**
     * Set only by Gson from the promptMessage key, since the class has no matching setter.
     */
    public String getPromptMessage() {
        return promptMessage;
    }

    public String getDiagDesc() {
        return diagDesc;
    }

    public void setDiagDesc(String cancelDesc) {
        this.diagDesc = cancelDesc;
    }

    public int getFreeReplyCount() {
        return freeReplyCount;
    }

    public void setFreeReplyCount(int freeReplyCount) {
        this.freeReplyCount = freeReplyCount;
    }

    public int getRemainFreeReplyCount() {
        return remainFreeReplyCount;
    }

    public void setRemainFreeReplyCount(int remainFreeReplyCount) {
        this.remainFreeReplyCount = remainFreeReplyCount;
    }


    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getRejectedDiagCode() {
        return rejectedDiagCode;
    }

    public void setRejectedDiagCode(int rejectedDiagCode) {
        this.rejectedDiagCode = rejectedDiagCode;
    }

    public String getRejectDiagDesc() {
        return rejectDiagDesc;
    }

    public void setRejectDiagDesc(String rejectDiagDesc) {
        this.rejectDiagDesc = rejectDiagDesc;
    }

    /**
     * Does not simply return the stored field: a non-empty ageString is returned as is, otherwise
     * the age gets the 岁 suffix, so a null ageString with age 28 gives "28岁".
     */
    public String getAgeString() {
        return Patient.getPatientAgeString(ageString,age);
    }

    /**
     * A null value stored here makes getAgeString fall back to the numeric age.
     */
    public void setAgeString(String ageString) {
        this.ageString = ageString;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}

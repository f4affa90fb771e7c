/*
 * Copies diagnosis data into InquireBean objects from two sources. A stored chat message row
 * produces a new bean with only the id, status and type fields. A diagnosis detail response fills
 * patient, status, timeout, reply-count and prescription fields into a bean that the caller
 * supplies.
 */
package com.jd.healthy.nankai.doctor.app.util;

import androidx.annotation.NonNull;

import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;

import jd.cdyjy.inquire.bean.DiagnosisDetailResponse;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

public class InquireBeanMapper {
    @NonNull
    public static InquireBean toInquireBean(TbChatMessages tbChatMessages) {
        InquireBean inquireBean = new InquireBean();
        // diag_id is a string; Long.parseLong throws NumberFormatException when it is null, empty
        // or not a decimal number, so no bean is returned.
        inquireBean.setDiagId(Long.parseLong(tbChatMessages.diag_id));
        inquireBean.setDiagStatus(tbChatMessages.diag_stu);
        inquireBean.setServiceType(tbChatMessages.diag_service_type);
        inquireBean.setBusinessType(tbChatMessages.diag_business_type);

        return inquireBean;
    }

    /**
     * Writes into the inquireBean passed in and returns that same object, so any field not set
     * here keeps its earlier value. data.patient must be non-null, or the patient fields throw
     * NullPointerException.
     */
    public static InquireBean fillInquireBean(DiagnosisDetailResponse.Data data, InquireBean inquireBean) {
        inquireBean.setDiagId(data.diagnosisId);
        inquireBean.setPatientId(data.patient.patientId);
        inquireBean.setPatientPin(data.patient.pin);
        inquireBean.setName(data.patient.name);
        inquireBean.setAge(data.patient.age);
        inquireBean.setAgeString(data.patient.getAgeString());
        inquireBean.setGender(data.patient.gender);
        inquireBean.setServiceType(data.serviceType);
        inquireBean.setBusinessType(data.businessType);
        inquireBean.setDiagStatus(data.diagnosisStatus);
        inquireBean.setTimeout(data.timeout);
        inquireBean.setFreeReplyCount(data.freeReplyCount);
        inquireBean.setRxStu(data.prescriptionStatus);
        inquireBean.setRxAuth(data.doctorRxAuth);
        inquireBean.setName(data.patient.name);
        inquireBean.setAge(data.patient.age);
        inquireBean.setGender(data.patient.gender);
        inquireBean.setPatientId(data.patient.patientId);
        inquireBean.setPatientPin(data.patient.pin);
        return inquireBean;
    }


}

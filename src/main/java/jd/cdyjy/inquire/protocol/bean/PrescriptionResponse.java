package jd.cdyjy.inquire.protocol.bean;

import com.jd.healthy.nankai.doctor.app.api.Bean.AuthDoctorBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.Patient;

/**
 * The prescription data of a chat: prescribing needs both its patient and its doctor.
 */
public class PrescriptionResponse {

    public static class Data {
        public Patient patient;
        public AuthDoctorBean doctor;
    }
}

/*
 * Serializable snapshot of the parties to one prescription: hospital and department codes with
 * their names, the diagnosis id, and the patient's and doctor's identity, contact, title and
 * signature fields.
 */
package com.jd.healthy.nankai.doctor.app.api.prescription;

import java.io.Serializable;

public class PostRxEntity implements Serializable {
    /**
     * Fixed version, so serialized copies stay readable after compatible field additions.
     */
    private static final long serialVersionUID = -9059861853092287270L;
    /**
     * Hospital code; serialized together with the rest of the prescription.
     */
    public long hospitalCode;
    public String hospitalName;
    public long departmentCode;
    public String departmentName;

    public long diagId;
    public String patientPin;
    public String patientName;
    public short patientSex;
    public String patientPhone;
    /**
     * Age is a string here, whereas RxEntity holds it as an Integer.
     */
    public String patientAge;
    public String doctorPin;
    public String doctorName;
    public String doctorPhone;
    public String doctorSignature;
    public String doctorTitle;
}

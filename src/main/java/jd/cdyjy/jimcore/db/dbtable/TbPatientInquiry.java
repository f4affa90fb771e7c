/*
 * Entity for the patient_inquiry table. Each row ties an inquiry's diagId and sid to the patient's
 * id, name, age, gender and pin, plus the inquiry's business and service type codes.
 */
package jd.cdyjy.jimcore.db.dbtable;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.dblib.annotation.Column;
import jd.cdyjy.jimcore.core.dblib.annotation.Table;
import jd.cdyjy.jimcore.core.dblib.entity.TbBase;

/**
 * An inquiry's patient, kept for the chat log search.
 */
@Table(name = "patient_inquiry")
public class TbPatientInquiry extends TbBase implements Serializable {
    @Column(column = "diagId")
    public String diagId;
    @Column(column = "sid")
    public String sid;
    /**
     * A long, so an unset id reads as 0 rather than null.
     */
    @Column(column = "patientId")
    public long patientId;
    @Column(column = "patientName")
    public String patientName;
    /**
     * Age is kept as text, while gender is an int code.
     */
    @Column(column = "patientAge")
    public String patientAge;
    @Column(column = "patientGender")
    public int patientGender;
    @Column(column = "patientPin")
    public String patientPin;
    @Column(column = "businessType")
    public int businessType;
    @Column(column = "serviceType")
    public int serviceType;
}

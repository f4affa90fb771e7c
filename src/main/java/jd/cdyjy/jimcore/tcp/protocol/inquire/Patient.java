/*
 * Gson model of an inquiry's patient, with each field bound to a JSON key by @SerializedName and
 * marked @Expose. Instances come from createPatient or from deserialisation. After that only the
 * name can change; the other fields are read-only through getters.
 */
package jd.cdyjy.jimcore.tcp.protocol.inquire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The patient of an inquiry, as chat messages carry it.
 */
public class Patient implements Serializable {
    @Expose
    @SerializedName("patientId")
    private long patientId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("age")
    private String age;
    @Expose
    @SerializedName("gender")
    private int gender;

    /**
     * Copies the arguments as given without checking them, so null name or age values stay null.
     */
    public static Patient createPatient(long patientId, String name, String age, int gender) {
        Patient p = new Patient();
        p.patientId = patientId;
        p.name = name;
        p.age = age;
        p.gender = gender;
        return p;
    }

    public long getPatientId() {
        return patientId;
    }

    public String getName() {
        return name;
    }

    /**
     * The only setter, so the name is the one field callers may replace after construction.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }
}

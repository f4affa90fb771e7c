/*
 * View model built from a stored chat message row, adding patient details that the row itself does
 * not carry.
 */
package com.jd.healthy.nankai.doctor.app.Bean;

import androidx.annotation.NonNull;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

public class LocalChatLog {
    public String content;
    public String diagId;
    public String sid;
    public long mid;
    public String dateTime;
    public String patitentName;
    public String patientAge;
    public int patientGender;
    public long patientId;
    public long id;

    /**
     * Copies id, content, reception id, session id, message id and time from the row; the patient
     * fields stay null or zero.
     */
    public LocalChatLog(@NonNull TbChatMessages chatMessages) {
        this.id = chatMessages.id;
        this.content = chatMessages.content;
        this.diagId = chatMessages.diag_id;
        this.sid = chatMessages.sid;
        this.mid = chatMessages.mid;
        this.dateTime = chatMessages.datetime;
    }
}

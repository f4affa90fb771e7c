/*
 * Builds the local chat log list for a pin by querying the stored chat rows and wrapping each one
 * in a LocalChatLog. Each log is then given patient details looked up by its sid. A list is
 * emitted in every case, empty when the query returns null or nothing matches.
 */
package com.jd.healthy.nankai.doctor.app.data;

import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.Bean.LocalChatLog;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbPatientInquiry;

final class LocalChatLogLoader implements Observable.OnSubscribe<List<LocalChatLog>> {

    final String pin;

    LocalChatLogLoader(String pin) {
        this.pin = pin;
    }

    @Override
    public void call(Subscriber<? super List<LocalChatLog>> subscriber) {
        List<LocalChatLog> localChatLogList = new ArrayList<>();
        List<TbChatMessages> chatMessagesList = DbHelper.queryChatLogs(pin);
        if (chatMessagesList != null) {
            for (TbChatMessages chatMessages : chatMessagesList) {
                LocalChatLog localChatLog = new LocalChatLog(chatMessages);


                // Logs without an sid cannot be matched to a patient and are skipped.
                if (TextUtils.isEmpty(localChatLog.sid)) {
                    continue;
                }
                TbPatientInquiry tbPatientInquiry = DbHelper.querySimplePatient(localChatLog.sid);
                // Only logs whose patient record is found are added, so the result can be shorter
                // than the query; for example, 5 rows with 2 unknown sids yield 3 logs.
                if (null != tbPatientInquiry) {
                    localChatLog.patientId = tbPatientInquiry.patientId;
                    localChatLog.patitentName = tbPatientInquiry.patientName;
                    localChatLog.patientAge = tbPatientInquiry.patientAge;
                    localChatLog.patientGender = tbPatientInquiry.patientGender;

                    localChatLogList.add(localChatLog);
                }
            }
        }
        subscriber.onNext(localChatLogList);
        subscriber.onCompleted();
    }
}

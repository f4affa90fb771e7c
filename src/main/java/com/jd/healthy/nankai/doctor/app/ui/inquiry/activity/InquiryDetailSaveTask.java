/*
 * Runnable that stores a loaded inquiry detail through AppConfig. It first gets or creates a
 * contact for the patient's normalized pin and the entity's sid, then saves the inquiry itself.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.util.PinUtils;

import jd.cdyjy.inquire.AppConfig;

class InquiryDetailSaveTask implements Runnable {
    final ChattingActivity.InquiryDetailEntityLoadListener listener;
    final InquiryDetailEntity entity;
    InquiryDetailSaveTask(ChattingActivity.InquiryDetailEntityLoadListener listener, InquiryDetailEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }
    @Override
    public void run() {
        // Runs before saveInquiry so the contact exists when the inquiry is stored, and
        // entity.patient must be non-null.
        AppConfig.getInstance().getOrCreateContact(PinUtils.normalizePin(entity.patient.pin), entity.sid);
        AppConfig.getInstance().saveInquiry(entity);
    }
}

/*
 * Single-choice dialog callback that only logs the chosen value.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.app.dialog.CustomDialogs;

import app.lifecycle.LoggerHolder;

class RefuseReasonListener implements CustomDialogs.OnSingleChoiceCallback {
    final InquiryDetailActivity activity;
    RefuseReasonListener (InquiryDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onChoose(String value) {
        // Appending "" turns a null choice into the text "null" rather than passing null to the
        // logger.
        LoggerHolder.getLogger().log(value + "");
    }
}

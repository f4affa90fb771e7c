/*
 * Receives inquiry details for the chatting fragment, stores them on it, copies the remaining
 * rights count into remainingWelfareTimes and then refreshes the fragment's views.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

class ChattingDetailSubscriber extends DefaultErrorHandlerSubscriber<InquiryDetailEntity> {
    final ChattingDialogueFragment fragment;

    ChattingDetailSubscriber(ChattingDialogueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(InquiryDetailEntity inquiryDetailEntity) {
        fragment.inquiryDetail = inquiryDetailEntity;
        // inquiryDetail is assigned first because this line reads the count through it, and
        // refreshViews runs last so it sees both values.
        fragment.remainingWelfareTimes = fragment.inquiryDetail.restRightsNum;
        fragment.refreshViews();
    }

    @Override
    public void onErrorCompleted() {

    }
}

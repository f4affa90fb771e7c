/*
 * Handles responses of the inquiry-page request. onNext keeps the page data only if it holds at
 * least one item, and otherwise sets the shared list to null. The completion callbacks do nothing.
 * On a handled error, the base handling runs first and then the code goes through
 * ErrrorCodeHelper.convertCodeEnum.
 */
package com.jd.healthy.nankai.doctor.app.data;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.Base.ErrrorCodeHelper;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquirePageEntity;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;

import java.util.List;

/**
 * Each page replaces the static InquireManager.inquireList and then broadcasts a change.
 */
class InquiryPageSubscriber extends DefaultErrorHandlerSubscriber<InquirePageEntity> {

    final InquireManager repository;

    InquiryPageSubscriber(InquireManager repository) {
        this.repository = repository;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onErrorCompleted() {

    }

    @Override
    public void onNext(InquirePageEntity inquirePageEntity) {
        List<InquireBean> data;
        // The assignment inside the condition reads data once. A null entity, null data or zero
        // items all leave the list null rather than empty, so readers must check for null.
        if (inquirePageEntity != null && (data = inquirePageEntity.data) != null && data.size() > 0) {
            InquireManager.inquireList = inquirePageEntity.data;
        } else {
            InquireManager.inquireList = null;
        }
        // The broadcast goes out in every case, including when the list was cleared.
        InquireBroadcasts.sendRefreshList(DoctorHelperApplication.instance);
    }

    @Override
    public void onErrorHandled(String code) {
        super.onErrorHandled(code);
        ErrrorCodeHelper.convertCodeEnum(code);
    }
}

/*
 * Transfers an inquiry to another doctor through the injected repository, tying the resulting
 * subscription to the calling activity.
 */
package com.jd.healthy.nankai.doctor.app.e;

import com.jd.healthy.nankai.doctor.app.Bean.TransferTreatmentReq;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.BaseAppCompatActivity;

import rx.Subscriber;
import rx.Subscription;

import javax.inject.Inject;

/**
 * 转给其他医生问诊
 */
public class InquiryTransfer {

    @Inject       //注入问诊相关网络连接类
    InquireRepository inquireRepository;

    //初始化时进行注入
    public InquiryTransfer() {
        // Injection runs in the constructor through a subcomponent built with a new ApiModule, so
        // inquireRepository is set before transferInquiry can be called.
        DoctorHelperApplication
                .getAppComponent()
                .plus(new ApiModule())
                .inject(this);
    }

    /**
     * 转其他医生继续问诊
     */
    public Subscription transferInquiry(BaseAppCompatActivity activity, TransferTreatmentReq req, Subscriber<Boolean> resultCallback) {
        //调用repo中转诊的接口
        Subscription subscription = inquireRepository.transferInquiryOrder(req).subscribe(resultCallback);
        // The same subscription goes both to the activity and back to the caller, so either of
        // them can unsubscribe it.
        activity.addSubscription(subscription);
        return subscription;
    }
}

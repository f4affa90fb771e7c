/*
 * Starts inquiry requests through a lazily created singleton. Its InquireRepository is injected by
 * the app component extended with ApiModule. Each public static entry creates the instance on
 * first use and then subscribes to one repository Observable. A subscriber forwards start, success
 * and error to the optional listener. The latest-inquiry path chains getLatestDiagId into
 * enterInquireIM through LatestInquiryMapper.
 */
package com.jd.healthy.nankai.doctor.app.data;

import androidx.annotation.NonNull;

import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class InquireManager {
    private static InquireManager instance;
    public static List<InquireBean> inquireList;
    @Inject
    InquireRepository repository;

    /**
     * Injection happens here, so repository is set before any entry point can reach a private
     * method that uses it.
     */
    private InquireManager() {
        DoctorHelperApplication
                .getAppComponent()
                .plus(new ApiModule())
                .inject(this);
    }

    /**
     * Lazily creates the instance on first use; every static entry point repeats this check.
     */
    public static void loadInquireList() {
        if (instance == null) {
            instance = new InquireManager();
        }
        instance.fetchInquireList();
    }

    /**
     * 根据患者ID开启问诊
     */
    public static void openInquiryByPatientId(long patientId, @Nullable OnInquiryDataLoadListener<InquiryDetailEntity> listener) {
        if (instance == null) {
            instance = new InquireManager();
        }
        instance.startInquiry(patientId, listener);
    }

    /**
     * The listener may be null; StartInquiryDetailSubscriber receives it as given.
     */
    private void startInquiry(long patientId, @Nullable OnInquiryDataLoadListener<InquiryDetailEntity> listener) {
        repository.enterInquiryWithPatientId(patientId)
                .subscribe(new StartInquiryDetailSubscriber(this, listener));
    }

    /**
     * 获取患者的最后一条问诊单的信息
     *
     * @param patientId 患者ID
     */
    private void loadLatestInquiryDetail(long patientId, @Nullable OnInquiryDataLoadListener<InquiryDetailEntity> listener) {
        // A null diag id makes LatestInquiryMapper throw, which ends in
        // LatestInquiryDetailSubscriber's error path instead of a second request.
        repository.getLatestDiagId(patientId)
                .flatMap(new LatestInquiryMapper(this))
                .subscribe(new LatestInquiryDetailSubscriber(this, listener));
    }

    /**
     * 根据ID开启问诊
     */
    public static void openInquiry(long id, @Nullable OnInquiryDataLoadListener<InquiryDetailEntity> listener) {
        if (instance == null) {
            instance = new InquireManager();
        }
        // Uses the same startInquiry path as openInquiryByPatientId, so id is passed to
        // enterInquiryWithPatientId.
        instance.startInquiry(id, listener);
    }

    public interface OnInquiryDataLoadListener<T> {
        void onStart();

        void onSuccess(T t);

        void onError();
    }

    private void fetchInquireList() {
        // The result goes to InquiryPageSubscriber, which is given this manager.
        repository.getInquireList(1, 0, 10, 1)
                .subscribe(new InquiryPageSubscriber(this));
    }

    private void enterInquiryIM(long inquiryId, long patientId, @NonNull OnInquiryDataLoadListener<InquiryDetailEntity> listener) {
        // The listener can be null here despite @NonNull, because openInquiryIM passes a @Nullable
        // one; InquiryDetailSubscriber null-checks it before each call.
        repository.enterInquiryIM(inquiryId, patientId)
                .subscribe(new InquiryDetailSubscriber(this, listener));
    }

    /**
     * 开始问诊会话
     *
     * @param inquiryId 问诊ID（问诊单ID）
     * @param patientId 患者ID
     * @param listener  数据获取监听器
     */
    public static void openInquiryIM(long inquiryId, long patientId, @Nullable OnInquiryDataLoadListener<InquiryDetailEntity> listener) {
        if (instance == null) {
            instance = new InquireManager();
        }
        instance.enterInquiryIM(inquiryId, patientId, listener);
    }
}

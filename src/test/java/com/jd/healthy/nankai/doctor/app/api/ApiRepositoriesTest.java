/*
 * Builds each repository the way the generated Dagger factories wire them from one ApiModule and
 * one OkHttpClient provider. It then drives their Rx observables against the API server that
 * ApiServerRule runs for the pin doctor_pin. Each test seeds data through server.data and
 * subscribes through run. It reads the first emitted value with value, or the first error with
 * error. Business failures are compared through the exception's toString, so each expected string
 * carries both a code and a message.
 */
package com.jd.healthy.nankai.doctor.app.api;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jd.healthy.nankai.doctor.app.Bean.InquireOptReq;
import com.jd.healthy.nankai.doctor.app.Bean.PatientDiagReq;
import com.jd.healthy.nankai.doctor.app.api.Bean.Patient;
import com.jd.healthy.nankai.doctor.app.api.certify.DocSaveExtendInfo;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.di.component.module.CommonRepositoryFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.CommonServiceFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.DocRepositoryFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.DocServiceFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.InquireRepositoryFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.InquireServiceFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.OkHttpClientFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.OpenRpRepositoryFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.OpenRpServiceFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.RxRepositoryFactory;
import com.jd.healthy.nankai.doctor.app.di.component.module.RxServiceFactory;
import com.jd.healthy.nankai.doctor.app.api.prescription.PostRxEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import rx.Observable;
import rx.observers.TestSubscriber;

/** The API layer's jobs, through the repositories as ApiModule's factories join them, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiRepositoriesTest {
    /**
     * The same pin names the server rule's doctor, so saveExtendInfo writes under it and
     * getDocInfo and getExtendInfo read it back.
     */
    private static final String PIN = "doctor_pin";
    @Rule public final ApiServerRule server = new ApiServerRule(PIN);
    private DocRepository docs;
    private InquireRepository inquiries;
    private RxRepository rxs;
    private OpenRpRepository drugs;

    @Before
    public void setUp() throws Exception {
        ApiModule module = new ApiModule();
        // This one client provider is handed to every service factory below.
        Provider<OkHttpClient> client = OkHttpClientFactory.create(module);
        // Each repository factory takes the module and its service's provider, and get() builds
        // the repository at once.
        docs = DocRepositoryFactory.create(module, DocServiceFactory.create(module, client)).get();
        inquiries = InquireRepositoryFactory.create(module, InquireServiceFactory.create(module, client)).get();
        drugs = OpenRpRepositoryFactory.create(module, OpenRpServiceFactory.create(module, client)).get();
        rxs = RxRepositoryFactory.create(module, RxServiceFactory.create(module, client)).get();
    }

    /** Runs the call and the main looper until it ends; returns its subscriber. */
    private static <T> TestSubscriber<T> run(Observable<T> call, TestSubscriber<T> ts) throws InterruptedException {
        call.subscribe(ts);
        // Stops waiting on the first onNext or onError event; a call that only completes does not
        // meet this condition.
        waitUntil(() -> !ts.getOnNextEvents().isEmpty() || !ts.getOnErrorEvents().isEmpty());
        return ts;
    }

    private static <T> T value(Observable<T> call) throws InterruptedException {
        TestSubscriber<T> ts = run(call, new TestSubscriber<>());
        // Fails the test on any error, then returns only the first emitted item; later items are
        // ignored.
        ts.assertNoErrors();
        return ts.getOnNextEvents().get(0);
    }

    private static Throwable error(Observable<?> call) throws InterruptedException {
        // If the call emitted a value and no error, the empty error list makes get(0) throw
        // IndexOutOfBoundsException instead of failing an assertion.
        return run(call, new TestSubscriber<>()).getOnErrorEvents().get(0);
    }

    @Test
    public void anUploadWithNoPicturesEndsWithNoPaths() throws Exception {
        // A separate module and client are built here because setUp creates no CommonRepository.
        ApiModule module = new ApiModule();
        CommonRepository common = CommonRepositoryFactory.create(module,
                CommonServiceFactory.create(module, OkHttpClientFactory.create(module))).get();
        // An empty picture list yields an empty path string rather than an error.
        assertEquals("", value(common.upload(new java.util.ArrayList<>())));
    }

    @Test
    public void profileEditIsReadBack() throws Exception {
        DocSaveExtendInfo info = new DocSaveExtendInfo();
        info.pin = PIN;
        info.adept = "高血压";
        info.introduction = "心内科医生";
        assertTrue(value(docs.saveExtendInfo(info)));
        assertEquals("高血压", value(docs.getDocInfo(PIN)).adept);
        assertEquals("心内科医生", value(docs.getExtendInfo(PIN)).introduction);
    }

    @Test
    public void acceptedInquiryIsInProgress() throws Exception {
        long patient = server.data.addPatient("张三", 1, 30, "13800000000");
        long diagId = server.data.addInquiry(patient, "咳嗽三天", 1, false);
        // The third argument is the status that the detail read below must report as 2.
        assertTrue(value(inquiries.setDiagStatus(new InquireOptReq(diagId, 0, 2, null))));
        Patient p = value(inquiries.getQuickInquiryDetail(new PatientDiagReq(diagId)));
        assertEquals(2, p.getInquire().get(0).getDiagStatus());
    }

    @Test
    public void quickReplyGroupAddedIsListedAndKeptUnique() throws Exception {
        assertTrue(value(inquiries.quickReplyInsertGroup("常用")));
        assertEquals(1, value(inquiries.quickReplyGroupList()).size());
        // Adding a group with an existing name is answered with an error whose text carries code
        // 4009.
        assertEquals("业务逻辑错误：4009 分组名称已存在", error(inquiries.quickReplyInsertGroup("常用")).toString());
    }

    @Test
    public void prescriptionPostedForAnInquiry() throws Exception {
        long diagId = server.data.addInquiry(server.data.addPatient("王五", 1, 52, "13700000000"), "血压高", 1, false);
        // The inquiry is moved to status 2 first, as in acceptedInquiryIsInProgress, before a
        // prescription is created for it.
        value(inquiries.setDiagStatus(new InquireOptReq(diagId, 0, 2, null)));
        PostRxEntity post = new PostRxEntity();
        post.diagId = diagId;
        long rxId = value(rxs.createRx(post));
        RpEntity drug = new RpEntity();
        drug.rxId = rxId;
        // The drug id comes from the first recommended entry, so the server must recommend at
        // least one drug for this diagnosis.
        drug.drugId = value(drugs.getRecommendRpList("高血压", 1, rxId)).get(0).medicineId;
        drug.drugCount = 2;
        assertTrue(value(rxs.addRp(drug)));
        assertEquals(1, value(rxs.getRpPage(rxId)).size());
        assertTrue(value(rxs.submitRx(rxId, "高血压", "低盐饮食")));
        // A second submit of the same prescription fails with code 4009.
        assertEquals("业务逻辑错误：4009 处方已提交", error(rxs.submitRx(rxId, "高血压", "低盐饮食")).toString());
    }

    @Test
    public void errorAnswerReachesTheSubscriberAsBusinessException() throws Exception {
        long diagId = server.data.addInquiry(server.data.addPatient("李四", 2, 40, "13900000000"), "头痛", 1, false);
        value(inquiries.setDiagStatus(new InquireOptReq(diagId, 0, 2, null)));
        // Repeating the same status change is refused with code 0014, and that refusal arrives as
        // an onError event rather than a value.
        assertEquals("业务逻辑错误：0014 问诊单状态已变更，不能执行该操作",
                error(inquiries.setDiagStatus(new InquireOptReq(diagId, 0, 2, null))).toString());
    }
}

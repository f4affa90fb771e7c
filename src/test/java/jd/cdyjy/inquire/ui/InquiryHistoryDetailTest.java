package jd.cdyjy.inquire.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;
import com.jd.healthy.nankai.doctor.stub.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import jd.cdyjy.jimcore.App;

/** The inquiry history detail opens on an inquiry and shows its patient with the patient's inquiries. */
@RunWith(RobolectricTestRunner.class)
public class InquiryHistoryDetailTest {
    private ApiServer server;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start("doctor_pin");
        baseUrl = DoctorHelperApi.BASE_URL;
        DoctorHelperApi.BASE_URL = server.url();
        System.setProperty(DoctorHelperApi.LOCAL_SERVER_PROPERTY, server.url());
        App.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        DoctorHelperApi.BASE_URL = baseUrl;
        System.clearProperty(DoctorHelperApi.LOCAL_SERVER_PROPERTY);
    }

    @Test
    public void opensWithThePatientAndItsInquiries() throws Exception {
        long patient = server.data.addPatient("张三", 1, 30, "13800000000");
        long diagId = server.data.addInquiry(patient, "咳嗽三天", 1, false);
        InquireBean bean = new InquireBean();
        bean.setDiagId(diagId);
        bean.setPatientId(patient);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientInquiryHistoryDetail.class)
                .putExtra(FragmentInquiryHistoryDetail.INQUIRE_KEY_ARG, bean).putExtra(FragmentInquiryHistoryDetail.POSITION_KEY_ARG, -1);
        PatientInquiryHistoryDetail activity = Robolectric.buildActivity(PatientInquiryHistoryDetail.class, intent).setup().get();
        FragmentInquiryHistoryDetail detail = (FragmentInquiryHistoryDetail) activity.getSupportFragmentManager()
                .findFragmentByTag(FragmentInquiryHistoryDetail.class.getName());
        assertNotNull(detail);
        for (int i = 0; i < 300 && detail.patient == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals("张三", detail.patient.name);
        assertEquals(diagId, detail.historyAdapter.getData().get(0).getDiagId());
    }
}

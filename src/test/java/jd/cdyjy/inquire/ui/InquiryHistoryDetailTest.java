package jd.cdyjy.inquire.ui;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jd.cdyjy.jimcore.App;

/** The inquiry history detail opens on an inquiry and shows its patient with the patient's inquiries. */
@RunWith(RobolectricTestRunner.class)
public class InquiryHistoryDetailTest {
    @Rule public final ApiServerRule server = new ApiServerRule("doctor_pin");

    @Before
    public void setUp() throws Exception {
        App.init(RuntimeEnvironment.getApplication());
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
        waitUntil(() -> detail.patient != null);
        assertEquals("张三", detail.patient.name);
        assertEquals(diagId, detail.historyAdapter.getData().get(0).getDiagId());
    }
}

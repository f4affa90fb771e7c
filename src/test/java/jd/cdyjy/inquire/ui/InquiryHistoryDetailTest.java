package jd.cdyjy.inquire.ui;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.widgets.ExpandableTextView;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.Before;
import org.junit.Rule;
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
    @Rule public final ApiServerRule server = new ApiServerRule("doctor_pin");

    @Before
    public void setUp() throws Exception {
        App.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensWithThePatientAndItsInquiries() throws Exception {
        long patient = server.data.addPatient("张三", 1, 30, "13800000000");
        long diagId = server.data.addInquiry(patient, "咳嗽三天", 1, false);
        PatientInquiryHistoryDetail activity = open(patient, diagId);
        FragmentInquiryHistoryDetail detail = detailOf(activity);
        assertNotNull(detail);
        waitUntil(() -> detail.patient != null);
        assertEquals("张三", detail.patient.name);
        assertEquals(diagId, detail.historyAdapter.getData().get(0).getDiagId());
    }

    @Test
    public void tappingTheArrowExpandsTheTruncatedPatientInformation() throws Exception {
        long patient = server.data.addPatient("张三", 1, 30, "13800000000");
        server.data.setPatientInformation(patient, "过敏史：青霉素", "家族史：高血压", "过往病史：无", "个人习惯：不吸烟", "身高：170cm");
        long diagId = server.data.addInquiry(patient, "咳嗽三天", 1, false);
        PatientInquiryHistoryDetail activity = open(patient, diagId);
        FragmentInquiryHistoryDetail detail = detailOf(activity);
        waitUntil(() -> detail.patient != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the ellipsis check runs 500 ms after binding
        ExpandableTextView info = activity.findViewById(R.id.expandableTextView);
        ImageView arrow = activity.findViewById(R.id.iv_toggle);
        assertEquals(View.VISIBLE, arrow.getVisibility());

        arrow.performClick();
        assertEquals(Integer.MAX_VALUE, info.getMaxLines());
        assertEquals(R.drawable.arrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    private static PatientInquiryHistoryDetail open(long patient, long diagId) {
        InquireBean bean = new InquireBean();
        bean.setDiagId(diagId);
        bean.setPatientId(patient);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientInquiryHistoryDetail.class)
                .putExtra(FragmentInquiryHistoryDetail.INQUIRE_KEY_ARG, bean).putExtra(FragmentInquiryHistoryDetail.POSITION_KEY_ARG, -1);
        return Robolectric.buildActivity(PatientInquiryHistoryDetail.class, intent).setup().get();
    }

    private static FragmentInquiryHistoryDetail detailOf(PatientInquiryHistoryDetail activity) {
        return (FragmentInquiryHistoryDetail) activity.getSupportFragmentManager()
                .findFragmentByTag(FragmentInquiryHistoryDetail.class.getName());
    }
}

package jd.cdyjy.inquire.ui;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jd.cdyjy.jimcore.App;

/** Refusing a waiting inquiry: the screen lists the server's refusal reasons, sends the chosen one (or the typed one) and hands it back. */
@RunWith(RobolectricTestRunner.class)
public class RefuseWithReasonTest {
    @Rule public final ApiServerRule server = new ApiServerRule("doctor_pin");

    @Before
    public void setUp() throws Exception {
        App.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void refusesWithTheChosenReason() throws Exception {
        long diagId = server.data.addInquiry(server.data.addPatient("张三", 1, 30, "13800000000"), "咳嗽三天", 1, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivityHandleWithReason.class)
                .putExtra("inquiry_status", 12).putExtra("inquiry_id", diagId).putExtra("service_type", 1);
        BaseActivityHandleWithReason activity = Robolectric.buildActivity(BaseActivityHandleWithReason.class, intent).setup().get();
        ViewGroup reasons = activity.findViewById(R.id.reasonLayout);
        waitUntil(() -> reasons.getChildCount() > 0);
        assertEquals("病情超出线上诊疗范围", ((CheckBox) reasons.getChildAt(0).findViewById(R.id.reason)).getText().toString());
        CheckBox other = reasons.getChildAt(reasons.getChildCount() - 1).findViewById(R.id.reason);
        other.performClick(); // "其他原因" takes the doctor's own words
        EditText words = activity.findViewById(R.id.inputOtherReason);
        assertEquals(View.VISIBLE, words.getVisibility());
        words.setText("需线下检查");
        activity.findViewById(R.id.right_menu).performClick();
        waitUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("需线下检查", shadowOf(activity).getResultIntent().getStringExtra("reason"));
    }
}

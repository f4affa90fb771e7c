/*
 * Covers two screens of the free follow-up package: a rules screen that does not use the API
 * server rule, and a sending screen that does. The rules screen must hold four rule rows and must
 * finish when its confirm view is clicked. The sending screen takes the patient's id and pin from
 * its intent. A confirm click must record that pair on the server, finish the activity and set
 * RESULT_OK.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.WelfareRoleIntroActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.WelfareSendingActivity;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The free follow-up package: its rules screen, and sending it to a patient. */
@RunWith(RobolectricTestRunner.class)
public class WelfareScreensTest {
    @Rule public final ApiServerRule server = new ApiServerRule("doc_pin");

    @Test
    public void roleIntroListsTheRulesAndCloses() {
        WelfareRoleIntroActivity activity = Robolectric.buildActivity(WelfareRoleIntroActivity.class).setup().get();
        LinearLayout rules = activity.findViewById(R.id.ll_intro_list);
        // getChildCount counts direct children only, so each rule must be its own child of this
        // layout.
        assertEquals(4, rules.getChildCount());
        activity.findViewById(R.id.iv_confirm).performClick();
        // No waiting is needed here: isFinishing is already true after the click returns.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendingDeliversThePackageToThePatient() throws Exception {
        long patientId = server.data.addPatient("王病人", 1, 30, "13800000000");
        // "patient-id" is put as a long. The server records a send as pin and id joined by a
        // colon, and the assertion below rebuilds that same string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelfareSendingActivity.class)
                .putExtra("patient-id", patientId).putExtra("patient-pin", "patient_pin");
        WelfareSendingActivity activity = Robolectric.buildActivity(WelfareSendingActivity.class, intent).setup().get();
        assertEquals("免费追问 5 次", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        activity.findViewById(R.id.iv_confirm).performClick();
        // The send goes over the network, so the test waits for the activity to finish before it
        // reads the server's record.
        waitUntil(activity::isFinishing);
        assertTrue(server.data.welfareSent.contains("patient_pin:" + patientId));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

/*
 * Builds MainActivity after starting the app's services, clicks tab buttons through onClick, and
 * checks the tab host's current tag and the buttons' background colours. The second test runs a
 * local API server for the pin "doctor". There, an uncertified doctor who taps the discovery tab
 * stays on home and gets a dialog. After the certification steps are sent and the server's data
 * approves them, a fresh MainActivity loads the doctor state and the same tap opens the discovery
 * tab. The server is stopped in finally.
 */
package com.jd.healthy.nankai.doctor.app;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.home.DocState;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.stub.api.ApiServer;
import com.jd.healthy.nankai.doctor.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

/** Each tab button of the main screen shows its page; the inquiry tab only for a certified doctor. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    @Test
    public void eachTabButtonOpensItsPage() {
        DoctorHelperApplication.getApp().startAppServices();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(MainActivity.HOME_TAG, activity.fragmentTabHost.getCurrentTabTag());
        // buttons and tags are parallel arrays; home comes last, so the loop also checks returning
        // to home from another tab.
        int[] buttons = {R.id.main_tab_patient_rt, R.id.main_tab_user_rt, R.id.main_tab_home_rt};
        String[] tags = {MainActivity.PATIENT_TAG, MainActivity.USER_TAG, MainActivity.HOME_TAG};
        for (int i = 0; i < buttons.length; i++) {
            activity.onClick(activity.findViewById(buttons[i]));
            // Idling the main looper runs the work the tab switch posted before the tag and
            // colours are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tags[i], activity.fragmentTabHost.getCurrentTabTag());
            // the checked tab stands out in the brand colour, the others stay white
            assertEquals(0xFF1E88E5, ((ColorDrawable) activity.findViewById(buttons[i]).getBackground().getCurrent()).getColor());
            // (i + 1) % 3 picks the next button around the ring; for i = 2 that is the patient
            // button, which must be white while home is checked.
            assertEquals(0xFFFFFFFF, ((ColorDrawable) activity.findViewById(buttons[(i + 1) % 3]).getBackground().getCurrent()).getColor());
        }
    }

    @Test
    public void theInquiryTabOpensOnlyForACertifiedDoctor() throws Exception {
        ApiServer server = TestServers.startApiServer("doctor");
        try {
            DoctorHelperApplication.getApp().startAppServices();
            ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity refused = first.get();
            refused.onClick(refused.findViewById(R.id.main_tab_discovery_rt));
            assertEquals(MainActivity.HOME_TAG, refused.fragmentTabHost.getCurrentTabTag());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            first.pause().stop().destroy(); // its home tab loads no state after this

            // The doctor sends the certification steps, the audit staff pass them, the home tab loads the state.
            for (String call : new String[] {"base/save?name=a&idCard=1", "img/save?idCardImgs=a&qualificationsImgs=a&titleImgs=a"}) {
                // Each step is a GET carrying the pin as a query parameter; opening and closing
                // the stream is enough to send it.
                new URL(server.url() + "/is/dotor/" + call + "&pin=doctor").openStream().close();
            }
            server.data.auditCertification(true, null);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Polls until the state index lies between DONE_NOT_NOT and DONE_FAILED_FAILED
            // inclusive; only then is the discovery tap expected to open the tab.
            assertTrue(waitUntil(() -> DocStateHelper.getState() >= DocState.DONE_NOT_NOT.index
                    && DocStateHelper.getState() <= DocState.DONE_FAILED_FAILED.index));
            activity.onClick(activity.findViewById(R.id.main_tab_discovery_rt));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(MainActivity.DISCOVERY_TAG, activity.fragmentTabHost.getCurrentTabTag());
        } finally {
            TestServers.stopApiServer(server);
        }
    }
}

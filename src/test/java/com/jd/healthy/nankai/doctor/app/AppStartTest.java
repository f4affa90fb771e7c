/*
 * Drives a first run under Robolectric against a local API server rule and a chat server.
 * PortalActivity shows the privacy dialog, agreeing starts LoginActivity, and signing in starts
 * MainActivity, where the patient tab is checked before the chat core authenticates. A raw socket
 * then authenticates as the patient, and a background thread parses each line it receives into
 * patientGot. Opening an inquiry's chat and sending a text must deliver a message to that socket.
 * Asynchronous steps are awaited with waitUntil on the created NotificationService. setUp and
 * tearDown log out around each run, and tearDown closes the chat server.
 */
package com.jd.healthy.nankai.doctor.app;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.login.LoginActivity;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.PortalActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ChattingActivity;
import com.jd.healthy.nankai.doctor.testing.TestServers;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.stub.ChatServer;
import jd.cdyjy.jimcore.tcp.NotificationService;
import jd.cdyjy.jimcore.tools.CorePrefUtils;

/** A first install: agreement, sign-in, the main screen's tabs, an inquiry's chat and a text that reaches the patient. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the reader thread and drained by expect; the blocking queue hands messages across
     * threads.
     */
    private final BlockingQueue<JsonObject> patientGot = new LinkedBlockingQueue<>();
    /**
     * Its data is used below to add the patient and the inquiry the chat opens on.
     */
    @Rule public final ApiServerRule api = new ApiServerRule("doctor1");
    private ChatServer chat;
    /**
     * Created only partway through the test, so tearDown destroys it only when it was set.
     */
    private ServiceController<NotificationService> service;

    @Before
    public void setUp() throws Exception {
        chat = TestServers.startChatServer();
        // Logging out first drops any session left by another test; the account then matches the
        // name and password typed on the login screen.
        ClientUtils.logout();
        ClientUtils.getLoginHelper().registerAccount("doctor1", "secret");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        ClientUtils.logout();
        if (service != null) service.destroy();
        chat.close();
    }

    @Test
    public void firstInstallRunsFromThePrivacyDialogToATextThatReachesThePatient() throws Exception {
        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        // Idling the main looper for a second runs the posted work, so the privacy dialog can be
        // found next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Agreeing in the dialog makes the portal start the login screen, whose intent is picked
        // up next.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_tv).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(portal).getNextStartedActivity()).setup().get();
        CorePrefUtils.rememberTimeNow(CorePrefUtils.REQUEST_TRACKER);
        service = Robolectric.buildService(NotificationService.class).create();
        ((CheckBox) login.findViewById(R.id.accept_agreement_cb)).setChecked(true);
        ((EditText) login.findViewById(R.id.name)).setText("doctor1");
        ((EditText) login.findViewById(R.id.pswd)).setText("secret");
        login.findViewById(R.id.login).performClick();
        // Sign-in completes asynchronously; the wait ends when the login screen starts its next
        // activity.
        assertTrue(waitUntil(service, () -> shadowOf(login).peekNextStartedActivity() != null));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // MainActivity opens on the home tab, and clicking the patient button switches the tab
        // host.
        assertEquals(MainActivity.HOME_TAG, main.fragmentTabHost.getCurrentTabTag());
        main.onClick(main.findViewById(R.id.main_tab_patient_rt));
        assertEquals(MainActivity.PATIENT_TAG, main.fragmentTabHost.getCurrentTabTag());
        assertTrue(waitUntil(service, () -> CoreState.currentState() == CoreState.STATE_AUTHENTICATED)); // MainActivity signs in to the chat core

        try (Socket patient = new Socket(chat.host(), chat.port())) {
            BufferedReader in = new BufferedReader(new InputStreamReader(patient.getInputStream(), StandardCharsets.UTF_8));
            // Each line the chat server sends is one JSON message; the loop ends when the socket
            // closes and readLine returns null or throws.
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = in.readLine()) != null; ) patientGot.add(JsonParser.parseString(line).getAsJsonObject());
                } catch (Exception closed) { // the socket closes at the end
                }
            });
            // A daemon thread cannot keep the JVM alive if it is still blocked in readLine.
            reader.setDaemon(true);
            reader.start();
            // The patient's auth frame is written with a leading NUL and a trailing newline; its
            // pin patient1 matches detail.patient.pin below.
            patient.getOutputStream().write(("\0{\"id\":\"a1\",\"type\":\"auth\",\"from\":{\"pin\":\"patient1\",\"app\":\"jd.dyf\"},"
                    + "\"body\":{\"token\":\"t\"}}\n").getBytes(StandardCharsets.UTF_8));
            // Waiting for auth_result makes sure the patient is signed in before the doctor sends
            // anything.
            expect("auth_result");

            // The patient and the inquiry are added to the API server's data, so the chat opens on
            // records the server knows; the sid and doctor pin are set by hand.
            InquiryDetailEntity detail = new InquiryDetailEntity();
            detail.patient = new InquiryDetailEntity.Patient();
            detail.patient.id = api.data.addPatient("王病人", 1, 30, "13800000000");
            detail.patient.pin = "patient1";
            detail.diagId = String.valueOf(api.data.addInquiry(detail.patient.id, "头痛", 1, false));
            detail.sid = "s1";
            detail.diagStu = 2;
            detail.doctor = new InquiryDetailEntity.Doctor();
            detail.doctor.pin = "doctor1";
            // openChatting only starts an intent; the activity is built from that intent on the
            // next line.
            Navigator.openChatting(main, detail);
            ChattingActivity chatting = Robolectric.buildActivity(ChattingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            ((EditText) chatting.findViewById(R.id.editTextMiddle)).setText("多喝水");
            chatting.findViewById(R.id.sendRight).performClick();
            // The typed text arrives at the patient's socket as a duo_message whose body.content
            // matches it.
            assertEquals("多喝水", expect("duo_message").getAsJsonObject("body").get("content").getAsString());
        }
    }

    /**
     * Polls patientGot until a message of the given type arrives, discarding messages of other
     * types along the way; the one-element array carries the match out of the lambda, which can
     * only capture effectively final variables.
     */
    private JsonObject expect(String type) throws Exception {
        JsonObject[] got = new JsonObject[1];
        assertTrue(waitUntil(service,
                () -> (got[0] = patientGot.poll()) != null && type.equals(got[0].get("type").getAsString())));
        return got[0];
    }
}

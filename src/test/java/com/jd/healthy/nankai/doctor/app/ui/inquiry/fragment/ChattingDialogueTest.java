package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.stub.ChatServer;
import jd.cdyjy.jimcore.tcp.NotificationService;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tools.CorePrefUtils;

/** The chat page of an inquiry sends the doctor's text to the patient and shows the patient's reply. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChattingDialogueTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule public final ApiServerRule api = new ApiServerRule("doctor1");
    private ChatServer chat;
    private ServiceController<NotificationService> service;
    private final BlockingQueue<JsonObject> patientGot = new LinkedBlockingQueue<>();
    private Socket patient;

    @Before
    public void setUp() throws Exception {
        chat = TestServers.startChatServer();
        App.init(app);
        CorePrefUtils.rememberTimeNow(CorePrefUtils.REQUEST_TRACKER);
        service = TestServers.signInToChat("doctor1");

        patient = new Socket(chat.host(), chat.port());
        BufferedReader in = new BufferedReader(new InputStreamReader(patient.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) patientGot.add(JsonParser.parseString(line).getAsJsonObject());
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        patientSends("{\"id\":\"a1\",\"type\":\"auth\",\"from\":{\"pin\":\"patient1\",\"app\":\"jd.dyf\"},\"body\":{\"token\":\"t\"}}");
        expect("auth_result");
    }

    @After
    public void tearDown() throws Exception {
        patient.close();
        ServiceManager.getInstance().logout();
        service.destroy();
        chat.close();
    }

    @Test
    public void sendsTheDoctorsTextAndShowsThePatientsReply() throws Exception {
        long patientId = api.data.addPatient("王病人", 1, 30, "13800000000");
        InquiryDetailEntity detail = new InquiryDetailEntity();
        detail.diagId = String.valueOf(api.data.addInquiry(patientId, "头痛", 1, false));
        detail.sid = "s1";
        detail.diagStu = 2;
        detail.patient = new InquiryDetailEntity.Patient();
        detail.patient.id = patientId;
        detail.patient.pin = "patient1";
        detail.doctor = new InquiryDetailEntity.Doctor();
        detail.doctor.pin = "doctor1";
        detail.doctor.name = "李医生";
        Intent intent = new Intent(app, ChattingActivity.class).putExtra(ChattingActivity.EXTRA_INQUIRY_DETAIL, detail);
        ChattingActivity activity = Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();

        ((android.widget.EditText) activity.findViewById(R.id.editTextMiddle)).setText(" 多喝水 ");
        activity.findViewById(R.id.sendRight).performClick();
        assertEquals("多喝水", expect("duo_message").getAsJsonObject("body").get("content").getAsString());

        ChattingDialogueFragment page = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChattingDialogueFragment) page = (ChattingDialogueFragment) f;
        }
        int shown = page.messageListHelper.getAdapter().getCount();
        patientSends("{\"id\":\"m2\",\"type\":\"duo_message\",\"from\":{\"pin\":\"patient1\",\"app\":\"jd.dyf\"},\"to\":{\"pin\":\"doctor1\",\"app\":\"jd.doctor\"},"
                + "\"body\":{\"type\":\"text\",\"content\":\"好的\",\"chatinfo\":{\"sid\":\"s1\"}}}");
        ChattingDialogueFragment shownPage = page;
        assertTrue(waitUntil(service, () -> shownPage.messageListHelper.getAdapter().getCount() == shown + 1));
        assertEquals("好的", shownPage.messageListHelper.findLastRealMessage().content);
    }

    private void patientSends(String json) throws Exception {
        OutputStream out = patient.getOutputStream();
        out.write(0);
        out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private JsonObject expect(String type) throws Exception {
        JsonObject[] got = new JsonObject[1];
        assertTrue("the patient got no " + type, waitUntil(service,
                () -> (got[0] = patientGot.poll()) != null && type.equals(got[0].get("type").getAsString())));
        return got[0];
    }
}

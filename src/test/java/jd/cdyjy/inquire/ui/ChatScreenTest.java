package jd.cdyjy.inquire.ui;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.testing.TestServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import jd.cdyjy.inquire.bean.InquireListResponse;
import jd.cdyjy.inquire.ui.adapter.ChatMessageAdapter;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.stub.ChatServer;
import jd.cdyjy.jimcore.tcp.NotificationService;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tools.CorePrefUtils;

/** The chat screen sends the typed text through the IM core and shows the patient's reply. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ChatServer server;
    private ServiceController<NotificationService> service;
    private Socket patient;

    @Before
    public void setUp() throws Exception {
        server = TestServers.startChatServer();
        App.init(app);
        CorePrefUtils.rememberTimeNow(CorePrefUtils.REQUEST_TRACKER);
        service = TestServers.signInToChat("doctor1");
        patient = new Socket(server.host(), server.port());
        patientSends("{\"id\":\"a1\",\"type\":\"auth\",\"from\":{\"pin\":\"patient1\",\"app\":\"jd.dyf\"},\"body\":{\"token\":\"t\"}}");
    }

    @After
    public void tearDown() throws Exception {
        patient.close();
        ServiceManager.getInstance().logout();
        service.destroy();
        server.close();
    }

    @Test
    public void sendsATextAndShowsAReceivedOne() throws Exception {
        InquireBean inquiry = new InquireBean();
        inquiry.setDiagId(77);
        inquiry.setDiagStatus(2);
        inquiry.setPatientPin("patient1");
        Bundle detail = new Bundle();
        detail.putSerializable(FragmentChatting.INQUIRE_KEY, inquiry);
        Intent intent = new Intent(app, ActivityChatting.class)
                .putExtra("uid", "patient1").putExtra("value2", "patient1").putExtra("inquireId", 77L).putExtra("type", 1)
                .putExtra("inquireDetail", detail);
        ActivityChatting activity = Robolectric.buildActivity(ActivityChatting.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        FragmentChatting chat = (FragmentChatting) activity.getSupportFragmentManager().findFragmentByTag(FragmentChatting.class.getName());
        ChatMessageAdapter list = chat.chatListManager.getAdapter();

        chat.sendNonBlankText("hello");
        waitUntil(service, () -> list.getCount() > 0);
        assertEquals(2, list.getCount()); // the time header and the text
        assertEquals("hello", ((TbChatMessages) list.getItem(1)).content);

        patientSends("{\"id\":\"m2\",\"type\":\"duo_message\",\"from\":{\"pin\":\"patient1\",\"app\":\"jd.dyf\"},\"to\":{\"pin\":\"doctor1\",\"app\":\"jd.doctor\"},"
                + "\"body\":{\"type\":\"text\",\"content\":\"thanks\",\"chatinfo\":{\"sid\":\"77\"}}}");
        waitUntil(service, () -> list.getCount() > 2);
        assertEquals("thanks", ((TbChatMessages) list.getItem(list.getCount() - 1)).content);
    }

    @Test
    public void theChatOpensWithWhatTheInquiryDetailHandsOn() throws Exception {
        // as OpenChattingRunnable starts it: the detail's inquireId as text, the list's item in "inquireDetail"
        InquireListResponse.Item item = new InquireListResponse.Item();
        item.diagnosisId = 78;
        item.diagnosisStatus = 2;
        item.pin = "patient1";
        Bundle detail = new Bundle();
        detail.putSerializable("item", item);
        Intent intent = new Intent(app, ActivityChatting.class).putExtra("type", 1).putExtra("inquireId", "78")
                .putExtra("inquireDetail", detail);
        ActivityChatting activity = Robolectric.buildActivity(ActivityChatting.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        FragmentChatting chat = (FragmentChatting) activity.getSupportFragmentManager().findFragmentByTag(FragmentChatting.class.getName());
        ChatMessageAdapter list = chat.chatListManager.getAdapter();

        patientSends("{\"id\":\"m3\",\"type\":\"duo_message\",\"from\":{\"pin\":\"patient1\",\"app\":\"jd.dyf\"},\"to\":{\"pin\":\"doctor1\",\"app\":\"jd.doctor\"},"
                + "\"body\":{\"type\":\"text\",\"content\":\"in 78\",\"chatinfo\":{\"sid\":\"78\"}}}");
        assertTrue(waitUntil(service, () -> list.getCount() > 0));
        assertEquals("in 78", ((TbChatMessages) list.getItem(list.getCount() - 1)).content);
    }

    private void patientSends(String json) throws Exception {
        OutputStream out = patient.getOutputStream();
        out.write(0);
        out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}

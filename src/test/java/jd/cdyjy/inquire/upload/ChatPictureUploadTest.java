/*
 * Checks picture sending end to end: a message row is saved, FileUploader posts the file to a
 * local HTTP server, and ChatImageUploadCallback acts on the reply. setUp starts the chat server,
 * signs the doctor in, and collects packet-received and local-notify broadcasts into one list. It
 * then starts the file server and points IM_UPLOAD_URL at it. Each test sets answer before
 * uploading, because the handler reads it on every request, and then polls with waitUntil until
 * the ack or the error notification shows up. tearDown logs out and pumps the service before
 * destroying it, then closes both servers.
 */
package jd.cdyjy.inquire.upload;

import static com.jd.healthy.nankai.doctor.testing.TestServers.pump;
import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jd.healthy.nankai.doctor.testing.TestServers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.stub.ChatServer;
import jd.cdyjy.jimcore.tcp.NotificationService;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tools.CorePrefUtils;

/** A chat picture is uploaded, its message gets the picture's address and goes to the chat server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatPictureUploadTest {
    private static final String DOCTOR = "doctor1";
    private static final String PATIENT = "patient1";

    private Application app;
    private ChatServer chat;
    private HttpServer files;
    private ServiceController<NotificationService> service;
    /**
     * Copy-on-write because the receiver appends to the list while ack and notified iterate it.
     */
    private final List<Intent> broadcasts = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the test thread writes the reply and the HTTP server's handler thread reads
     * it.
     */
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        chat = TestServers.startChatServer();
        App.init(app);
        // Stamps the tracker request time with now before sign-in, the same step the core test
        // takes.
        CorePrefUtils.rememberTimeNow(CorePrefUtils.REQUEST_TRACKER);
        IntentFilter filter = new IntentFilter(TcpConstant.BROADCAST_PACKET_RECEIVED);
        filter.addAction(InquireBroadcasts.ACTION_LOCAL_NOTIFY);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        // pictureMessage reads MyInfo.mMy.aid, so it can only run after this sign-in; the
        // controller is kept for pump and destroy in tearDown.
        service = TestServers.signInToChat(DOCTOR);

        // Port 0 lets the system choose a free port, which is read back from getAddress when the
        // upload URL is built.
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            // The multipart body is read in full and dropped, so the upload's request is consumed
            // before the reply goes back.
            exchange.getRequestBody().readAllBytes();
            // The reply is read at request time, so a test must set answer before it starts an
            // upload.
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        files.start();
        // The static URL is replaced on every setUp, and the /im path falls under the root context
        // registered above.
        FileUploader.IM_UPLOAD_URL = "http://127.0.0.1:" + files.getAddress().getPort() + "/im";
    }

    @After
    public void tearDown() {
        // Logout comes first, then a pump so the service acts on it, and only then is the service
        // destroyed.
        ServiceManager.getInstance().logout();
        pump(service);
        service.destroy();
        chat.close();
        files.stop(0);
    }

    /**
     * Builds an image chat packet for a 2048-byte temp file, converts it to a row that carries its
     * local path, saves it, and returns the msgid that both uploadImage and DbHelper.getMsg key
     * on.
     */
    private String pictureMessage() throws Exception {
        File picture = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[2048]);
        }
        BaseMessage packet = MessageFactory.createMessageChat(null, MyInfo.mMy.aid, PATIENT, PATIENT, DOCTOR, "jd.doctor",
                "image", "", null, null, picture.getPath(), null, 0, 2, null);
        TbChatMessages msg = TbChatMessages.convertToTbChatMsg(DOCTOR, packet);
        // The test reads the path back from the stored row before uploading, so it is set before
        // saving.
        msg.localPath = picture.getPath();
        DbHelper.saveChatMessage(msg);
        return msg.msgid;
    }

    @Test
    public void uploadedPictureIsSentWithItsAddress() throws Exception {
        // Code 0 with a path is the accepted reply; the second test uses code 1 for a refusal.
        answer = "{\"code\":0,\"path\":\"https://img.example/chat/p1.jpg\"}";
        String id = pictureMessage();
        // ChatImageUploadCallback takes an Activity, so a plain one is built and set up.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileUploader.getInstance().uploadImage(id, DbHelper.getMsg(id).localPath, new ChatImageUploadCallback(activity, null));

        // Waiting for the chat server's ack for this id covers both the upload and the send that
        // follows it; the row's url and attachment state are checked afterwards.
        assertTrue(waitUntil(service, () -> ack(id)));
        TbChatMessages stored = DbHelper.getMsg(id);
        assertEquals("https://img.example/chat/p1.jpg", stored.url);
        assertEquals(TbChatMessages.MS_UPLOAD_SUCCESS, stored.attachmentState);
        // The callback also sends an IMAGE_UPLOAD_COMPLETE notification that names the message.
        assertTrue(notified(InquireBroadcasts.IMAGE_UPLOAD_COMPLETE, id));
    }

    @Test
    public void refusedUploadMarksMessageFailed() throws Exception {
        // A nonzero code with a description, so the upload is refused.
        answer = "{\"code\":1,\"desc\":\"too big\"}";
        String id = pictureMessage();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileUploader.getInstance().uploadImage(id, DbHelper.getMsg(id).localPath, new ChatImageUploadCallback(activity, null));

        // No ack is awaited here; the error notification for this id ends the wait, and the row
        // must then be in the failed state.
        assertTrue(waitUntil(service, () -> notified(InquireBroadcasts.IMAGE_UPLOAD_ERR, id)));
        assertEquals(TbChatMessages.MS_FAILED, DbHelper.getMsg(id).state);
    }

    /**
     * Looks for an ack packet with this id among the received packets; instanceof also skips the
     * notify intents, whose missing obj1 extra comes back as null.
     */
    private boolean ack(String id) {
        for (Intent i : broadcasts) {
            Object p = i.getSerializableExtra("obj1");
            if (TcpConstant.BROADCAST_PACKET_RECEIVED.equals(i.getAction()) && p instanceof BaseMessage
                    && "ack".equals(((BaseMessage) p).type) && id.equals(((BaseMessage) p).id)) return true;
        }
        return false;
    }

    /**
     * The key must match exactly, but the id only has to appear somewhere in the text of the
     * extras, so any extra that holds it counts.
     */
    private boolean notified(String key, String id) {
        for (Intent i : broadcasts) {
            if (key.equals(i.getStringExtra(InquireBroadcasts.EXTRA_KEY)) && i.getExtras().toString().contains(id)) return true;
        }
        return false;
    }
}

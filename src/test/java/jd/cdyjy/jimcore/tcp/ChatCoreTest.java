/*
 * Runs the chat core's NotificationService against a chat server on this machine, signed in as the
 * doctor, with a Peer socket client signed in as the patient at the other end. setUp collects
 * service-command, packet-received, packet-send and session-pull broadcasts in one list. The
 * helpers command, ack, failedSend and pulled each pick entries from that list by action. Every
 * wait goes through waitFor or Peer.expect, which keep the service and main looper moving, so
 * broadcasts only land while a test waits. The tests cover sign-in, chat both ways with acks and
 * receipts, read notices, the history pull, a dropped link with resend, and a server restart that
 * refuses the stored aid.
 */
package jd.cdyjy.jimcore.tcp;

import static com.jd.healthy.nankai.doctor.testing.TestServers.pump;
import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jd.healthy.nankai.doctor.testing.TestServers;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.tracker.HostTracePools;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.stub.ChatServer;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.down.message_ack;
import jd.cdyjy.jimcore.tcp.protocol.down.pull_result;
import jd.cdyjy.jimcore.tools.CorePrefUtils;

/** The IM core against the chat server replacement: login, chat both ways, receipts, pull, a dropped link. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatCoreTest {
    private static final String DOCTOR = "doctor1";
    private static final String PATIENT = "patient1";

    private Application app;
    private ChatServer server;
    private ServiceController<NotificationService> service;
    /**
     * Filled by the receiver and scanned by the helpers; nothing is removed during a test, so a
     * helper sees every broadcast since setUp.
     */
    private final List<Intent> broadcasts = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestServers.startChatServer();
        App.init(app);
        // addresses located within the hour: no tracker request leaves this machine
        CorePrefUtils.rememberTimeNow(CorePrefUtils.REQUEST_TRACKER);
        // One receiver handles four actions, and each helper below selects its intents from the
        // shared list by action.
        IntentFilter filter = new IntentFilter(TcpConstant.BROADCAST_SERVICE_COMMAND);
        filter.addAction(TcpConstant.BROADCAST_PACKET_RECEIVED);
        filter.addAction(TcpConstant.BROADCAST_SESSION_PILL);
        filter.addAction(TcpConstant.BROADCAST_PACKET_SEND);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        // Signs the doctor in before every test; the controller is kept for the waits and for
        // teardown.
        service = TestServers.signInToChat(DOCTOR);
    }

    @After
    public void tearDown() {
        // Logout, then a pump so the service acts on it, and only then are the service destroyed
        // and the server closed.
        ServiceManager.getInstance().logout();
        pump(service);
        service.destroy();
        server.close();
    }

    @Test
    public void logsInWithTheAidTheServerGives() {
        // After sign-in the account holds an aid from the server and the doctor's pin.
        assertNotNull(MyInfo.mMy.aid);
        assertEquals(DOCTOR, MyInfo.mMy.pin);
        // The wait scans service-command broadcasts for the what extra 1182.
        waitFor("authenticated broadcast", () -> command(1182) != null);
    }

    @Test
    public void sendsAndReceivesChatAndStoresBoth() throws Exception {
        // try-with-resources closes the peer's socket at the end of each test.
        try (Peer patient = new Peer(PATIENT)) {
            BaseMessage sent = sendText("hello");
            // expect drops packets of other types while it waits, so the expects in a test must
            // follow the order in which packets arrive.
            JsonObject arrived = patient.expect("duo_message");
            assertEquals("hello", arrived.getAsJsonObject("body").get("content").getAsString());
            waitFor("ack", () -> ack(sent.id) != null);
            // The server's ack carries the mid it gave the message, the same mid the patient
            // received.
            assertEquals(arrived.get("mid").getAsLong(), ((message_ack.Body) ack(sent.id).mBody).mid);
            assertEquals("hello", DbHelper.getMsg(sent.id).content);

            // The peer's packet id becomes the stored message id, so getMsg can find the reply by
            // it.
            String id = patient.chat("how are you");
            waitFor("stored reply", () -> DbHelper.getMsg(id) != null);
            TbChatMessages got = DbHelper.getMsg(id);
            assertEquals("how are you", got.content);
            // A message from the patient is stored under the patient's session.
            assertEquals(PATIENT, got.sessionKey);
            // the core tells the sender that the message arrived
            assertEquals(got.mid, patient.expect("msg_receive_ack").getAsJsonArray("body").get(0).getAsJsonObject().get("mid").getAsLong());
        }
    }

    @Test
    public void textWithAPictureTagOfAnotherSiteIsStored() throws Exception {
        try (Peer patient = new Peer(PATIENT)) {
            // The backslash-quote pairs put escaped quotes into the JSON text, so the content
            // carries quoted attribute values; the test only checks that the message is stored.
            String id = patient.chat("look <a href=x><img class=\\\"message-img\\\" src=y/></a>");
            waitFor("stored", () -> DbHelper.getMsg(id) != null);
        }
    }

    @Test
    public void readReceiptReachesTheSender() throws Exception {
        try (Peer patient = new Peer(PATIENT)) {
            String id = patient.chat("is it serious?");
            waitFor("stored", () -> DbHelper.getMsg(id) != null);
            // The mid read back from the row is the one the read notice must report.
            long mid = DbHelper.getMsg(id).mid;
            // the doctor has read it: the chat screen reports the read mids of the session
            ArrayList<Long> read = new ArrayList<>();
            read.add(mid);
            // The patient serves both as the session and as the receiver of the notice.
            ServiceManager.getInstance().sendReadMsgNotifyPacket(PATIENT, read, PATIENT);
            JsonObject notify = patient.expect("message_read_notify");
            // The notice names the reader, the doctor, and lists the read mid.
            assertEquals(DOCTOR, notify.getAsJsonObject("body").get("id").getAsString());
            assertEquals(mid, notify.getAsJsonObject("body").getAsJsonArray("mids").get(0).getAsLong());
        }
    }

    @Test
    public void pullsTheSessionHistory() throws Exception {
        try (Peer patient = new Peer(PATIENT)) {
            // Two messages, one each way, so the pulled history holds exactly two.
            sendText("first");
            patient.expect("duo_message");
            patient.chat("second");
            // the chat screen's loader waits in MessagePullManager; the screens' receiver hands it the answer
            FutureTask<pull_result.Body> pull = new FutureTask<>(() -> MessagePullManager.getInstance().getMessages(PATIENT, -1, 20, 0));
            // getMessages waits until a body is handed to it, so it runs on its own thread while
            // this thread keeps the main looper going.
            new Thread(pull).start();
            waitFor("pull result", () -> {
                // Each time the check runs, it passes on the first session-pull body it finds,
                // until the pull has finished.
                if (pulled() != null) MessagePullManager.getInstance().setBody(pulled());
                return pull.isDone();
            });
            List<pull_result.Message> msgs = pull.get().msgs;
            // Newest first: index 0 is the patient's later message, index 1 the doctor's first.
            assertEquals(2, msgs.size());
            assertEquals(PATIENT, msgs.get(0).from.pin);
            assertEquals("first", msgs.get(1).body.content);
        }
    }

    @Test
    public void droppedLinkIsNoticedAndTheMessageIsResentAfterRelogin() throws Exception {
        try (Peer patient = new Peer(PATIENT)) {
            // After the drop the core must leave the authenticated state before sending, so the
            // send fails instead of going out.
            server.dropConnections();
            waitFor("drop noticed", () -> CoreState.currentState() != CoreState.STATE_AUTHENTICATED);
            BaseMessage sent = sendText("while offline");
            // The failure shows up as a packet-send broadcast with SS_FAILED, and the stored row
            // turns MS_FAILED.
            waitFor("send failed", () -> failedSend(sent.id));
            assertEquals(TbChatMessages.MS_FAILED, DbHelper.getMsg(sent.id).state);
            // The peer opens a new socket and logs in again, so it can receive the resend.
            patient.reconnect();
            waitFor("relogin", () -> CoreState.currentState() == CoreState.STATE_AUTHENTICATED);
            // The message sent while offline reaches the patient after the core has logged in
            // again.
            assertEquals("while offline", patient.expect("duo_message").getAsJsonObject("body").get("content").getAsString());
        }
    }

    @Test
    public void aidRefusedAfterServerRestartClearsAllButThePin() throws Exception {
        // A fresh server on a new port; PORT_DEFAULT points the core at it, and the host pools are
        // cleared before it reconnects.
        server.close();
        server = ChatServer.start();
        TcpConstant.PORT_DEFAULT = server.port();
        HostTracePools.clear();
        // The core is left to reconnect on its own, and the wait ends at a command broadcast with
        // what 1025.
        waitFor("auth failure", () -> command(1025) != null);
        // The stored account keeps the pin but no longer has an aid.
        UserInfo kept = MyAccountInfo.get();
        assertEquals(DOCTOR, kept.pin);
        assertNull(kept.aid);
    }

    /**
     * Builds a text chat from the doctor to the patient with the signed-in aid. It saves the row
     * first so getMsg finds it in the assertions, then hands the packet to the service manager and
     * returns it for its id.
     */
    private BaseMessage sendText(String text) {
        BaseMessage packet = MessageFactory.createMessageChat(null, MyInfo.mMy.aid, PATIENT, PATIENT, DOCTOR, "jd.doctor",
                "text", text, null, null, null, null, 0, 2, null);
        DbHelper.saveChatMessage(TbChatMessages.convertToTbChatMsg(DOCTOR, packet));
        ServiceManager.getInstance().sendChatMessage(packet);
        return packet;
    }

    /**
     * Returns the first service-command broadcast whose what extra equals the code; -1 is the
     * default when the extra is missing.
     */
    private Intent command(int what) {
        for (Intent i : broadcasts) {
            if (TcpConstant.BROADCAST_SERVICE_COMMAND.equals(i.getAction()) && i.getIntExtra("what", -1) == what) return i;
        }
        return null;
    }

    /**
     * True once a packet-send broadcast reports this id with send state SS_FAILED; broadcasts for
     * the id with other states are skipped.
     */
    private boolean failedSend(String id) {
        for (Intent i : broadcasts) {
            if (!TcpConstant.BROADCAST_PACKET_SEND.equals(i.getAction())) continue;
            BaseMessage p = (BaseMessage) i.getSerializableExtra("obj1");
            if (id.equals(p.id) && p.sendState == BaseMessage.SS_FAILED) return true;
        }
        return false;
    }

    /**
     * Returns the received ack packet for the id; the send test reads its body for the mid.
     */
    private BaseMessage ack(String id) {
        for (Intent i : broadcasts) {
            Object p = i.getSerializableExtra("obj1");
            if (TcpConstant.BROADCAST_PACKET_RECEIVED.equals(i.getAction()) && "ack".equals(((BaseMessage) p).type)
                    && id.equals(((BaseMessage) p).id)) return (BaseMessage) p;
        }
        return null;
    }

    /**
     * Returns the first session-pull broadcast's body, or null while none has come.
     */
    private pull_result.Body pulled() {
        for (Intent i : broadcasts) {
            if (TcpConstant.BROADCAST_SESSION_PILL.equals(i.getAction())) return (pull_result.Body) i.getSerializableExtra("obj1");
        }
        return null;
    }

    /** Runs the main looper and hands started-service intents to the service until done. */
    private void waitFor(String what, BooleanSupplier done) {
        assertTrue("timed out waiting for " + what, waitUntil(service, done));
    }

    /** The other end: a plain TCP client of the server, logged in as the patient. */
    private class Peer implements Closeable {
        private final String pin;
        /**
         * Filled by the reader thread and drained by expect; any packet that expect discards is
         * lost.
         */
        private final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();
        private Socket socket;

        Peer(String pin) throws Exception {
            this.pin = pin;
            reconnect();
        }

        /**
         * Opens a new socket and starts a reader that parses one JSON object per line into the
         * queue until the stream ends or fails. It then sends an auth packet and waits for its
         * auth_result.
         */
        void reconnect() throws Exception {
            socket = new Socket(server.host(), server.port());
            final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = in.readLine()) != null; ) received.add(JsonParser.parseString(line).getAsJsonObject());
                } catch (Exception ignored) {
                }
            });
            // A daemon thread, so a reader still blocked on its socket does not keep the JVM
            // alive.
            reader.setDaemon(true);
            reader.start();
            send("{\"id\":\"a1\",\"type\":\"auth\",\"from\":{\"pin\":\"" + pin + "\",\"app\":\"jd.dyf\"},\"body\":{\"token\":\"t\"}}");
            expect("auth_result");
        }

        String chat(String text) throws Exception {
            // A random UUID serves as the packet id and is returned so the test can look up the
            // stored copy.
            String id = UUID.randomUUID().toString();
            // The text is spliced in raw, so any quotes in it must already be escaped.
            send("{\"id\":\"" + id + "\",\"type\":\"duo_message\",\"from\":{\"pin\":\"" + pin + "\",\"app\":\"jd.dyf\"},\"to\":{\"pin\":\""
                    + DOCTOR + "\",\"app\":\"jd.doctor\"},\"body\":{\"type\":\"text\",\"content\":\"" + text + "\"}}");
            // Waits for the server's ack before returning, so the message has been accepted.
            expect("ack");
            return id;
        }

        void send(String json) throws Exception {
            OutputStream out = socket.getOutputStream();
            // Each packet goes out as a zero byte followed by the JSON text and a newline.
            out.write(0);
            out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        JsonObject expect(String type) throws Exception {
            // A one-slot array because the lambda cannot assign a local; each poll removes one
            // packet, so packets of other types are dropped until the wanted type arrives.
            JsonObject[] got = new JsonObject[1];
            assertTrue("no " + type + " for " + pin, waitUntil(service,
                    () -> (got[0] = received.poll()) != null && type.equals(got[0].get("type").getAsString())));
            return got[0];
        }

        @Override
        public void close() throws java.io.IOException {
            socket.close();
        }
    }
}

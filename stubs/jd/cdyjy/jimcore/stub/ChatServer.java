/* Replacement for the IM chat server (it can't be had): a small working TCP server on this machine, started by the tests. */
package jd.cdyjy.jimcore.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Replacement for the IM chat server, which can't be had. It speaks the packets that the core's
 * PacketWriter and PacketReader frame (one JSON object ended by '\n'; the client's leading 0 or '#'
 * byte is skipped) and listens on 127.0.0.1 at a free port, taking TLS (the core's default entry)
 * and plain TCP (the reachable-host entries the core saves) on the same port, told apart by the
 * first byte. Its certificate is a self-signed one for 127.0.0.1; start() makes it this JVM's trusted
 * certificate, as a device trusts the real server's, since the core's TLS connection checks it.
 * auth: auth_result with a new aid (failure of type auth without a pin, or without a token or the
 * aid given earlier; a new sign-in ends the pin's sessions on other connections with server_msg
 * code 5, the core's forced logout); client_heartbeat: ack; duo_message: stored with the next mid, ack to the
 * sender with that mid, delivered to the receiver (kept until the receiver logs in); pull:
 * pull_result with the session's stored messages, newest first; msg_receive_ack: passed on to the senders;
 * msg_read_ack: message_read_notify to each sender; iq_system_time_get: the server's time.
 */
public class ChatServer implements Closeable {
    private static final String SERVER_PIN = "@im.server";
    private static final char[] KEY_PASSWORD = "chatserver".toCharArray();
    /** PKCS#12 store with the server's EC key and self-signed certificate for 127.0.0.1. */
    private static final String KEY_STORE =
            "MIID/AIBAzCCA6YGCSqGSIb3DQEHAaCCA5cEggOTMIIDjzCCASYGCSqGSIb3DQEHAaCCARcEggETMIIBDzCCAQsGCyqGSIb3DQEM"
            + "CgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBRZbRB2vl5m3Z5DHmE6N8Kz5JBUvAICJxACASAwDAYIKoZI"
            + "hvcNAgkFADAdBglghkgBZQMEASoEECMcMYOAAaOQLMHR/bmLEYYEUBBSxYxR6aKHYYPil86mB/xAj3UM+/7Wlk9xTZ/CvJe2MgV6"
            + "1SnfvRVsJcOeJ3/pvFRVn53cnE7qb4WD5ndIXtgi7HNwAIZUfeETIIXNXF5oMTwwFwYJKoZIhvcNAQkUMQoeCABjAGgAYQB0MCEG"
            + "CSqGSIb3DQEJFTEUBBJUaW1lIDE3OTczNjU5MDY5ODQwggJhBgkqhkiG9w0BBwagggJSMIICTgIBADCCAkcGCSqGSIb3DQEHATBm"
            + "BgkqhkiG9w0BBQ0wWTA4BgkqhkiG9w0BBQwwKwQUzYhXuWRS6SZ+xwxPU8kwUh83BrcCAicQAgEgMAwGCCqGSIb3DQIJBQAwHQYJ"
            + "YIZIAWUDBAEqBBCE0e48WP1PukzoZ1ZwdeujgIIB0C2jtxa/cELwsN6ikPMdSrPTxHxPpqDosjOq32VzA0WZfdk4f+fNAjSRr701"
            + "6/YG1fVxHBR9z6kS7hDa/byzhud5w49SPCSFiNaSf+shzE40rYJKuTGAN8XxR+IiMxpaAT5+udiPf82CGoboikKGFwAlQzgJEDRn"
            + "faHJ34SHOd14stK2c6HjumXAV/C0XncoXVoHLu79b7SmRMwN1qN3z+UTw9vTIQERa8yqHA++KySP/7B+7kShUydkfmXUoQzj2X+g"
            + "TzQZNAstfSHn79fl0f98kKG086nUEP8WMpURU1Ti2mqk1wpnIgi2zBegk8kQwz5hLB8e0xwwW/TE/ddG0c9WyuFB/B2k0JKBECkE"
            + "Wz5tUMgJS1HygOL5Df4tBiXqM2vySZEk0NJVony/xYISFdCO5xm5OJ/5lnXZ8+pKUiwsK9KVtMoIim7oTraNfKDgQCPzSud8oWSL"
            + "Vk3a6PRPAm6W6LsTzld8b9rUV9nVEJcPRiwfNtD0RXqVnPhgfECveGZ0Hizd5HNac2p8TqFHpY91P25fIKMKmnqCAFAgNGXqGaHA"
            + "ozZgU+C1Fwh1WK0L5Ays8nhk39g8bqYc9zR4DedySbLQW9pH2bC8iUNE7bteME0wMTANBglghkgBZQMEAgEFAAQgS04OhjVY4R1t"
            + "fMs2LDpBxXugSh+1ox66XIzbWaONwGEEFD1ap0W7ltJJNWtd+mM8ziWs8h5CAgInEA==";

    private static File sTrustStore;
    private final ServerSocket mListener;
    private final SSLSocketFactory mTls;
    private final ExecutorService mThreads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ChatServer");
        t.setDaemon(true);
        return t;
    });
    private final List<Conn> mConns = new ArrayList<>();
    private final Map<String, List<String>> mOutbox = new HashMap<>();
    private final Map<String, String> mAids = new HashMap<>();
    private final List<JsonObject> mMessages = new ArrayList<>();
    private final Set<Long> mRead = new HashSet<>();
    private long mLastMid;

    private static class Conn {
        final Socket socket;
        final OutputStream out;
        String pin;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }
    }

    private ChatServer() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new ByteArrayInputStream(Base64.getDecoder().decode(KEY_STORE)), KEY_PASSWORD);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, KEY_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        mTls = context.getSocketFactory();
        mListener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Starts a server on a free port of 127.0.0.1, its certificate trusted. */
    public static ChatServer start() throws IOException {
        trustCertificate();
        final ChatServer server;
        try {
            server = new ChatServer();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        server.mThreads.execute(server::acceptLoop);
        return server;
    }

    /** Makes the key store, whose certificate is the server's, the default trust store of TLS clients in this JVM. */
    private static synchronized void trustCertificate() throws IOException {
        if (sTrustStore == null) {
            sTrustStore = File.createTempFile("chatserver", ".p12");
            sTrustStore.deleteOnExit();
            Files.write(sTrustStore.toPath(), Base64.getDecoder().decode(KEY_STORE));
        }
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", new String(KEY_PASSWORD));
        System.setProperty("javax.net.ssl.trustStore", sTrustStore.getPath());
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return mListener.getLocalPort();
    }

    /** Closes every client connection, as a dropped network does; the server keeps listening. */
    public synchronized void dropConnections() {
        for (Conn c : mConns) {
            try {
                c.socket.close();
            } catch (IOException ignored) {
            }
        }
        mConns.clear();
    }

    @Override
    public void close() {
        try {
            mListener.close();
        } catch (IOException ignored) {
        }
        dropConnections();
        mThreads.shutdownNow();
    }

    private void acceptLoop() {
        while (!mListener.isClosed()) {
            try {
                final Socket socket = mListener.accept();
                mThreads.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Conn conn = null;
        try {
            InputStream raw = socket.getInputStream();
            int first = raw.read();
            if (first < 0) return;
            byte[] head = {(byte) first};
            Socket io = socket;
            InputStream in;
            if (first == 0x16) { // a TLS handshake record
                SSLSocket tls = (SSLSocket) mTls.createSocket(socket, new ByteArrayInputStream(head), true);
                tls.setUseClientMode(false);
                io = tls;
                in = tls.getInputStream();
            } else {
                in = new SequenceInputStream(new ByteArrayInputStream(head), raw);
            }
            in = new BufferedInputStream(in);
            conn = new Conn(io);
            synchronized (this) {
                mConns.add(conn);
            }
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                if (b != '\n') {
                    frame.write(b);
                    continue;
                }
                String text = new String(frame.toByteArray(), StandardCharsets.UTF_8);
                frame.reset();
                int start = 0;
                while (start < text.length() && (text.charAt(start) == 0 || text.charAt(start) == '#')) start++;
                if (start < text.length()) {
                    onPacket(conn, JsonParser.parseString(text.substring(start)).getAsJsonObject());
                }
            }
        } catch (Exception ignored) {
            // a closed or broken connection ends this client
        } finally {
            synchronized (this) {
                mConns.remove(conn);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private synchronized void onPacket(Conn conn, JsonObject p) throws IOException {
        String type = str(p, "type");
        String id = str(p, "id");
        if ("auth".equals(type)) {
            auth(conn, p, id);
            return;
        }
        if (conn.pin == null) {
            write(conn, failure(id, type, 401, "not authenticated"));
            return;
        }
        switch (type) {
            case "client_heartbeat":
                write(conn, ack(conn.pin, id, type, 0));
                break;
            case "duo_message": {
                long mid = ++mLastMid;
                p.remove("aid");
                JsonObject from = p.has("from") && p.get("from").isJsonObject() ? p.getAsJsonObject("from") : key(conn.pin);
                from.addProperty("pin", conn.pin);
                p.add("from", from);
                p.addProperty("mid", mid);
                p.addProperty("datetime", now());
                mMessages.add(p);
                write(conn, ack(conn.pin, id, type, mid));
                deliver(pinOf(p, "to"), p.toString());
                break;
            }
            case "pull":
                write(conn, pull(conn.pin, id, body(p)));
                break;
            case "msg_receive_ack":
                for (JsonElement e : items(p)) {
                    String sender = lower(str(e.getAsJsonObject(), "sender"));
                    JsonObject receipt = p.deepCopy();
                    receipt.add("from", key(conn.pin));
                    receipt.add("to", key(sender));
                    deliver(sender, receipt.toString());
                }
                break;
            case "msg_read_ack": {
                Map<String, JsonArray> mids = new LinkedHashMap<>();
                for (JsonElement e : items(p)) {
                    JsonObject read = e.getAsJsonObject();
                    // by sender and session: a session id (the inquiry's sid) names it for both sides; a
                    // session named by the sender's pin is the reader's pin on the sender's side
                    String session = lower(str(read, "sessionId")), sender = lower(str(read, "sender"));
                    sender += "\n" + (session.isEmpty() || session.equals(sender) ? conn.pin : session);
                    if (!mids.containsKey(sender)) mids.put(sender, new JsonArray());
                    mids.get(sender).add(read.get("mid").getAsLong());
                    mRead.add(read.get("mid").getAsLong());
                }
                for (Map.Entry<String, JsonArray> e : mids.entrySet()) {
                    String[] to = e.getKey().split("\n", 2);
                    JsonObject notify = packet(UUID.randomUUID().toString(), "message_read_notify", conn.pin, to[0]);
                    JsonObject body = new JsonObject();
                    body.addProperty("id", to[1]); // the session, as the sender names it
                    body.addProperty("kind", "0");
                    body.addProperty("clientType", "android");
                    body.add("mids", e.getValue());
                    notify.add("body", body);
                    deliver(to[0], notify.toString());
                }
                break;
            }
            case "iq_system_time_get": {
                JsonObject time = packet(id, type, SERVER_PIN, conn.pin);
                JsonObject body = new JsonObject();
                body.addProperty("datetime", now());
                time.add("body", body);
                write(conn, time);
                break;
            }
            case "push_unread":
                flush(conn.pin);
                break;
            default:
                break;
        }
    }

    private void auth(Conn conn, JsonObject p, String id) throws IOException {
        String pin = lower(pinOf(p, "from"));
        JsonObject body = body(p);
        String aid = str(p, "aid");
        boolean known = !aid.isEmpty() && aid.equals(mAids.get(pin));
        if (pin.isEmpty() || (str(body, "token").isEmpty() && !known)) {
            write(conn, failure(id, "auth", 109, "wrong user or credential"));
            return;
        }
        if (!known) {
            aid = UUID.randomUUID().toString();
            mAids.put(pin, aid);
            endOlderSessions(conn, pin);
        }
        conn.pin = pin;
        JsonObject result = packet(id, "auth_result", SERVER_PIN, pin);
        result.addProperty("aid", aid);
        JsonObject rb = new JsonObject();
        rb.addProperty("datetime", now());
        result.add("body", rb);
        write(conn, result);
        flush(pin);
    }

    /**
     * A new sign-in of the pin ends its sessions on other connections, in the packet the core reads
     * as a forced logout (server_msg, code 5); those connections get nothing more for the pin.
     */
    private void endOlderSessions(Conn conn, String pin) {
        for (Conn c : new ArrayList<>(mConns)) {
            if (c != conn && pin.equals(c.pin)) {
                JsonObject end = packet(UUID.randomUUID().toString(), "server_msg", SERVER_PIN, pin);
                JsonObject body = new JsonObject();
                body.addProperty("code", 5);
                end.add("body", body);
                write(c, end);
                c.pin = null;
            }
        }
    }

    /**
     * The stored messages of the user's session (its sid, or the other party's pin): from startMid on in
     * the direction queryType gives (1 newer, otherwise older), or the newest without a startMid;
     * listed newest first.
     */
    private JsonObject pull(String pin, String id, JsonObject req) {
        String session = lower(str(req, "sessionId"));
        long startMid = req.has("startMid") ? req.get("startMid").getAsLong() : -1;
        int count = req.has("count") && req.get("count").getAsInt() > 0 ? req.get("count").getAsInt() : 20;
        boolean newer = req.has("queryType") && req.get("queryType").getAsInt() == 1;
        List<JsonObject> sessionMessages = new ArrayList<>();
        for (JsonObject m : mMessages) {
            String from = pinOf(m, "from"), to = lower(pinOf(m, "to")), sid = sidOf(m);
            boolean mine = from.equals(pin) || to.equals(pin);
            // a message with a session id (body.chatinfo.sid) belongs to that session, else to the peer's pin
            if (mine && (sid.isEmpty() ? from.equals(session) || to.equals(session) : sid.equals(session))) {
                long mid = m.get("mid").getAsLong();
                if (startMid <= 0 || (newer ? mid > startMid : mid < startMid)) sessionMessages.add(m);
            }
        }
        int from = newer ? 0 : Math.max(0, sessionMessages.size() - count);
        int to = Math.min(sessionMessages.size(), from + count);
        JsonArray msgs = new JsonArray();
        for (int i = to - 1; i >= from; i--) { // newest first: the chat inserts each pulled message at the top
            JsonObject m = sessionMessages.get(i);
            JsonObject copy = m.deepCopy();
            copy.addProperty("datetime", Long.parseLong(str(m, "datetime")));
            msgs.add(copy);
        }
        JsonObject result = packet(id, "pull_result", SERVER_PIN, pin);
        JsonObject body = new JsonObject();
        body.addProperty("uid", pin);
        body.addProperty("sessionId", session);
        body.addProperty("startMid", startMid);
        body.addProperty("count", msgs.size());
        body.addProperty("end", to - from == sessionMessages.size() ? 1 : 0);
        body.add("msgs", msgs);
        result.add("body", body);
        return result;
    }

    /** Sends to every connection of the user, or keeps it until the user logs in. */
    private void deliver(String pin, String frame) {
        boolean sent = false;
        for (Conn c : new ArrayList<>(mConns)) {
            if (pin.equals(c.pin)) sent |= write(c, frame);
        }
        if (!sent) {
            if (!mOutbox.containsKey(pin)) mOutbox.put(pin, new ArrayList<>());
            mOutbox.get(pin).add(frame);
        }
    }

    private void flush(String pin) {
        List<String> waiting = mOutbox.remove(pin);
        if (waiting != null) {
            for (String frame : waiting) deliver(pin, frame);
        }
    }

    private boolean write(Conn conn, JsonObject packet) {
        return write(conn, packet.toString());
    }

    private boolean write(Conn conn, String frame) {
        try {
            conn.out.write((frame + "\n").getBytes(StandardCharsets.UTF_8));
            conn.out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static JsonObject ack(String pin, String id, String type, long mid) {
        JsonObject ack = packet(id, "ack", SERVER_PIN, pin);
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("mid", mid);
        body.addProperty("datetime", now());
        ack.add("body", body);
        return ack;
    }

    private static JsonObject failure(String id, String type, int code, String msg) {
        JsonObject failure = packet(id, "failure", SERVER_PIN, null);
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        failure.add("body", body);
        return failure;
    }

    private static JsonObject packet(String id, String type, String from, String to) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("type", type);
        p.addProperty("ver", "1.1");
        p.add("from", key(from));
        if (to != null) p.add("to", key(to));
        p.addProperty("datetime", now());
        return p;
    }

    /** The session's (sid's) messages to pin that pin hasn't marked read, oldest first. */
    public synchronized List<JsonObject> unread(String sid, String pin) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : mMessages) {
            if (sidOf(m).equals(lower(sid)) && pinOf(m, "to").equals(lower(pin)) && !mRead.contains(m.get("mid").getAsLong())) {
                out.add(m);
            }
        }
        return out;
    }

    private static JsonObject key(String pin) {
        JsonObject key = new JsonObject();
        key.addProperty("app", "jd.doctor");
        key.addProperty("pin", pin);
        return key;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static JsonObject body(JsonObject p) {
        return p.has("body") && p.get("body").isJsonObject() ? p.getAsJsonObject("body") : new JsonObject();
    }

    private static JsonArray items(JsonObject p) {
        return p.has("body") && p.get("body").isJsonArray() ? p.getAsJsonArray("body") : new JsonArray();
    }

    private static String sidOf(JsonObject m) {
        JsonElement info = body(m).get("chatinfo");
        return info != null && info.isJsonObject() ? lower(str(info.getAsJsonObject(), "sid")) : "";
    }

    private static String pinOf(JsonObject p, String side) {
        JsonElement key = p.get(side);
        return key != null && key.isJsonObject() ? lower(str(key.getAsJsonObject(), "pin")) : "";
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }
}

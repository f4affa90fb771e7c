package jd.cdyjy.jimcore.tcp.protocol;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.UUID;

import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownMessageChat;
import jd.cdyjy.jimcore.tcp.protocol.down.msg_read_ack;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;
import jd.cdyjy.jimcore.tcp.protocol.up.auth;
import jd.cdyjy.jimcore.tcp.protocol.up.heartbeat;
import jd.cdyjy.jimcore.tcp.protocol.up.iq_system_time_get;
import jd.cdyjy.jimcore.tcp.protocol.up.message_read_receipt;
import jd.cdyjy.jimcore.tcp.protocol.up.push_unread;
import jd.cdyjy.jimcore.tcp.protocol.up.session_pull;

/**
 * Builds the protocol packets and converts them to and from their JSON text. Several packet
 * constructors take the aid in the position named "from" (see BaseMessage's constructor), so the
 * arguments below are passed in that order.
 */
public class MessageFactory {
    private static final String TAG = "MessageFactory";

    public static String createMsgId() {
        return UUID.randomUUID().toString();
    }

    public static boolean isValidLong(String value) {
        if (TextUtils.isEmpty(value)) return false;
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String toJson(Object packet) {
        return JsonUtils.getInstance().toJson(packet);
    }

    /**
     * Reads a packet: the header generically, then, for a registered type, its own class with the
     * body in the type's body class. Unregistered types come back as a BaseMessage; text that is
     * no packet gives null.
     */
    public static BaseMessage toSocketMessage(String json) {
        if (TextUtils.isEmpty(json)) return null;
        BaseMessage base = JsonUtils.getInstance().fromJson(json, BaseMessage.class);
        if (base == null || base.type == null) return null;
        Class<? extends BaseMessage> cls = MessageType.protocolTypeClasses.get(base.type);
        if (cls == null) return base;
        try {
            return cls.newInstance().parse(base, cls);
        } catch (Exception e) {
            LogUtils.e(TAG, "toSocketMessage: " + e + " packet=" + json);
            return null;
        }
    }

    /** Authentication with the aid of an earlier login. */
    public static BaseMessage createTcpUpAuthMsg(Context context, String aid, String pin, String presence, String version) {
        auth.Body body = newAuthBody(context, presence, version);
        return new auth(createMsgId(), pin, body, aid);
    }

    /** Authentication with pin and password (sent as the token). */
    public static BaseMessage createTcpUpAuthMsg(Context context, String pin, String pwd, String presence, String svt,
                                                 String netType, String version) {
        auth.Body body = newAuthBody(context, presence, version);
        body.token = pwd;
        body.svt = svt;
        if (netType != null) body.netType = netType;
        return new auth(createMsgId(), pin, body);
    }

    private static auth.Body newAuthBody(Context context, String presence, String version) {
        auth.Body body = new auth.Body();
        body.presence = presence;
        if (version != null) body.clientVersion = version;
        body.deviceName = Build.MODEL;
        try {
            body.dvc = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        return body;
    }

    public static BaseMessage createHeartbeatMsg(String aid, String pin) {
        return new heartbeat(aid, pin);
    }

    public static BaseMessage createServerSystemTimeGet(String aid, String pin) {
        return new iq_system_time_get(createMsgId(), aid, pin);
    }

    public static BaseMessage createPushUnread(String aid, String pin) {
        return new push_unread(createMsgId(), aid, pin);
    }

    /** Asks the server for count messages of a session from startMid on (queryType gives the direction). */
    public static BaseMessage createSessionPullMeg(String pin, String aid, String sessionId, long startMid, int count, int queryType) {
        session_pull.Body body = new session_pull.Body();
        body.sessionId = sessionId;
        body.startMid = startMid;
        body.count = count;
        body.queryType = queryType;
        body.uid = pin;
        return new session_pull(createMsgId(), pin, body, aid);
    }

    /** Tells the sender (target) that its message mid has arrived. */
    public static BaseMessage createMessageReadReceipt(String aid, String pin, String target, String gid, long mid) {
        message_read_receipt.Body body = new message_read_receipt.Body();
        body.mid = mid;
        body.sender = target;
        body.app = "jd.doctor";
        ArrayList<message_read_receipt.Body> list = new ArrayList<>();
        list.add(body);
        message_read_receipt msg = new message_read_receipt(createMsgId(), aid, pin, target, list);
        msg.gid = gid;
        return msg;
    }

    /** Tells the senders of the listed messages that they have been read. */
    public static BaseMessage createReadMsgNotify(String aid, String pin, ArrayList<msg_read_ack.BodyRead> list) {
        return new msg_read_ack(createMsgId(), aid, pin, list, ServerTime.getServerTime());
    }

    /**
     * An outgoing chat message to target in the session sessionKey. path is the file of a voice
     * message or the thumbnail of a picture, localPath the picture's local file.
     */
    public static BaseMessage createMessageChat(String msgId, String aid, String target, String sessionKey, String from,
                                                String app, String type, String content, String url, String path,
                                                String localPath, String datetime, long duration, int status, String ext) {
        TcpUpMessageChat.Builder builder = new TcpUpMessageChat.Builder()
                .setMessageId(msgId)
                .setAid(aid)
                .setFrom(from)
                .setTo(target)
                .setType(type)
                .setContent(content)
                .setExt(ext)
                .setDuration(duration)
                .setMessageStatus(status)
                .setDateTime(TextUtils.isEmpty(datetime) ? ServerTime.getServerTime() : datetime);
        if (!TextUtils.isEmpty(sessionKey)) builder.setSid(sessionKey);
        if (url != null) builder.setUrl(url);
        if (path != null) builder.setThumbnailPath(path);
        if (localPath != null) builder.setLocalFilePath(localPath);
        return builder.create();
    }

    /** A received chat message built locally, e.g. one part of a split picture-and-text message. */
    public static BaseMessage createTcpDownMessageChat(String msgId, String aid, String from, String to, String app,
                                                       String clientType, String content, int duration,
                                                       String datetime, long mid, String ext) {
        TcpDownMessageChat.Body body = new TcpDownMessageChat.Body();
        body.content = content;
        body.duration = String.valueOf(duration);
        body.ext = ext;
        body.type = "text";
        TcpDownMessageChat msg = new TcpDownMessageChat(msgId, aid, from, to, app, datetime, null, body);
        msg.from.clientType = clientType;
        msg.mid = mid;
        return msg;
    }

    /** The time line shown above a message in the chat. */
    public static TbChatMessages createTimeMsg(TbChatMessages msg) {
        TbChatMessages time = new TbChatMessages();
        time.msgid = createMsgId();
        time.mode = MessageType.CMD_TYPE_MSG_TIME;
        time.mypin = msg.mypin;
        time.sessionKey = msg.sessionKey;
        time.sid = msg.sid;
        time.datetime = msg.datetime;
        time.mid = msg.mid;
        return time;
    }
}

/*
 * Sends commands to NotificationService as Intents. Each command is an int under "command.key",
 * with an optional Serializable under "command.param". Login, logout, packet sending and stopping
 * each map to a fixed command number. The packet helpers build protocol messages with
 * MessageFactory, using the signed-in user's aid and pin from MyInfo, and most of them queue the
 * result through sendPacket (command 32). A single shared instance is reached through getInstance
 * or create.
 */
package jd.cdyjy.jimcore.tcp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.down.msg_read_ack;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;

/**
 * @hide
 * 服务管理，负责各种命令的发送。
 */
public final class ServiceManager {

    /**
     * Volatile, so clear() and the constructor's assignment are seen by threads that read the
     * field outside the synchronized methods.
     */
    private static volatile ServiceManager instance = null;
    
    Context context;

    /**
     * Every construction replaces the shared instance, so a ServiceManager built directly, and not
     * through create, becomes the one getInstance returns.
     */
    public ServiceManager(Context context) {
        this.context = context;
        ServiceManager.instance = this;
    }

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            // With no instance yet, one is built lazily from the application context.
            return create(App.getAppContext());
        }
        return instance;
    }

    public static synchronized ServiceManager create(Context context) {
        if (instance == null) {
            instance = new ServiceManager(context);
        }
        return instance;
    }

    /**
     * After clearing, the next getInstance or create call builds a fresh instance.
     */
    public static void clear() {
        instance = null;
    }

    /**
     * 发送命令。具体参考 {@link NotificationService}, 此方法不携带参数.
     */
    public void sendCommand(int commandType) {
        // A SecurityException from startService is swallowed, so that command is dropped without
        // notice; other exceptions propagate.
        try {
            Intent intent = new Intent(context, NotificationService.class);
            intent.putExtra("command.key", commandType);
            context.startService(intent);
        } catch (SecurityException securityException) {
            // 忽略SecurityException
        }
    }

    /**
     * 发送命令。具体参考 {@link NotificationService}, 此方法携带参数.
     */
    public void sendCommand(int commandType, Bundle params) {
        try {
            Intent intent = new Intent(context, NotificationService.class);
            intent.putExtra("command.key", commandType);
            // The params keys, such as "command.param", are merged into the same Intent next to
            // "command.key".
            intent.putExtras(params);
            context.startService(intent);
        } catch (SecurityException securityException) {
            // 忽略SecurityException
        }
    }

    /**
     * 执行登录
     */
    public boolean login(String pin, String pass) {
        // A null or empty pin sends nothing and returns false; true only means the login command
        // was queued, not that login succeeded.
        if (!TextUtils.isEmpty(pin)) {
            Bundle params = new Bundle();

            UserInfo user = new UserInfo();
            user.pin = pin;
            // Without a password (the app's sign-in gives none) a one-time id is sent as the token.
            user.pwd = TextUtils.isEmpty(pass) ? MessageFactory.createMsgId() : pass;
            params.putSerializable("command.param", user);
            // The UserInfo travels to the service as the serializable command parameter of command
            // 8.
            sendCommand(8, params);
            return true;
        }
        return false;
    }

    /**
     * 取消登录
     */
    public void cancelLogin() {
        sendCommand(16);
    }

    /**
     * 执行注销登录
     */
    public void logout() {
        sendCommand(4);
    }

    /**
     * 发送数据包
     */
    public Packet sendPacket(Packet packet) {
        // A null packet sends nothing and is returned as null; otherwise the same object is
        // returned after queuing.
        if (packet != null) {
            Bundle params = new Bundle();
            params.putSerializable("command.param", packet);
            sendCommand(32, params);
        }

        return packet;
    }

    /**
     * 发送聊天包
     */
    public void sendChatMessage(Packet chatPacket) {
        sendPacket(chatPacket);
    }

    /**
     * createDraftPacket 创建消息草稿，草稿消息的sendState被设成11
     *
     * @param msg 草稿消息
     * @param myPin 自己Pin
     * @param target 对方PIN
     * @param sessionKey 对方session key
     */
    public TcpUpMessageChat createDraftMessage(String msg,
                                   String myPin,
                                   String target,
                                   String sessionKey) {
        // The draft gets a null message id and app, "text" type, the current server time and
        // sendState 11, and is returned without being passed to sendPacket.
        return (TcpUpMessageChat) MessageFactory.createMessageChat(null, aid(), target,
                sessionKey, owner(), myPin,
                "text",
                msg, null,
                null, null, ServerTime.getServerTime(),
                0, 11, null);
    }

    /**
     * 创建并发送文本聊天消息
     */
    public Packet sendMessageChat(String app, String myPin, String target, String sessionKey,
                                  String content, String time, int sendState) {
        BaseMessage packet = MessageFactory.createMessageChat(app,
                aid(), target, sessionKey, owner(), myPin,
                "text",
                content, null, null, null, time, 0,
                sendState, null);
        // The built packet is queued as command 32 and also returned, so the caller holds the same
        // object the service received.
        sendPacket(packet);

        return packet;
    }

    /**
     * Generate chat packet to send to the others.
     *
     * @param msgId      消息ID
     * @param app        Client type
     * @param target     目标PIN
     * @param sessionKey 目标SessionKey
     * @param thumbUrl   图片下载地址
     * @param localPath  当前图片地址
     * @param sendDate   消息时间
     * @param sendState  状态
     * @param extInfo    扩展信息
     * @return 消息包
     */
    public Packet createImageChat(String msgId, String app, String target, String sessionKey,
                                  String thumbUrl, String localPath,
                                  String sendDate, int sendState, String extInfo) {
        // Only builds the image packet; the caller must send it.
        return MessageFactory.createMessageChat(msgId, aid(), target, sessionKey, owner(),
                app, "image", null, null,
                thumbUrl, localPath, sendDate, 0, sendState, extInfo);
    }

    /**
     * 获取服务器系统时间
     */
    public void sendServerSystemTimeGet() {
        // Asks the server for its time; a received iq_system_time_get reply is what syncs
        // ServerTime.
        sendPacket(MessageFactory.createServerSystemTimeGet(aid(), owner()));
    }

    /**
     * 发送拉取消息命令-session版
     * 
     * @param sessionKey 对方pin
     * @param startMid 起始mid
     * @param total 拉取条数
     * @param direc 拉取方向
     */
    public void sendPullSessionCommend(String sessionKey, long startMid, int total, int direc) {
        // startMid, total and direc are passed through unchanged to the pull request.
        sendPacket(MessageFactory.createSessionPullMeg(owner(), aid(), sessionKey, startMid, total, direc));
    }

    /**
     * 发送消息已读回执——session版
     * 
     * @param sender 对方PIN
     * @param list mid列表
     */
    public void sendReadMsgNotifyPacket(String sender, ArrayList<Long> list, String sessionId) {
        // 消息已读
        ArrayList<msg_read_ack.BodyRead> listAck = new ArrayList<msg_read_ack.BodyRead>();
        // 转换成实体类
        for (Long value : list) {
            // Each mid becomes one BodyRead with the same sender and session id and the fixed app
            // "jd.dyf".
            msg_read_ack.BodyRead temp = new msg_read_ack.BodyRead();
            temp.sender = sender;
            temp.mid = value;
            temp.app = "jd.dyf";
            temp.sessionId = sessionId;
            listAck.add(temp);
        }
        // Delegates to the list overload, so this version builds and sends, whereas the String
        // overload only builds.
        sendPacket(createReadMsgNotifyPacket(listAck));
    }

    /**
     * 创建已读回执——session版
     * 
     * @param list 已读回执
     * @return 消息包
     */
    public BaseMessage createReadMsgNotifyPacket(
            ArrayList<msg_read_ack.BodyRead> list) {
        return MessageFactory.createReadMsgNotify(aid(), owner(), list);
    }

    /**
     * 创建已读回执
     * 
     * @param sender 对方PIN
     * @param list mid列表
     * @return 消息包
     */
    public Packet createReadMsgNotifyPacket(String sender, ArrayList<Long> list, String sessionId) {
        // 消息已读
        ArrayList<msg_read_ack.BodyRead> listAck = new ArrayList<msg_read_ack.BodyRead>();
        // 转换成实体类
        for (Long value : list) {
            msg_read_ack.BodyRead temp = new msg_read_ack.BodyRead();
            temp.sender = sender;
            temp.mid = value;
            temp.app = "jd.dyf";
            temp.sessionId = sessionId;
            listAck.add(temp);
        }
        // Builds the same packet as sendReadMsgNotifyPacket but does not send it.
        return MessageFactory.createReadMsgNotify(aid(), owner(), listAck);
    }

    /**
     * 用户拉取未读消息
     * 
     * @return 请求包的id
     */
    public String sendPushUnread() {
        Packet packet = MessageFactory.createPushUnread(aid(), owner());
        sendPacket(packet);
        // The request id is returned so the caller can match the server's reply to it.
        return packet.id;
    }

    public String aid() {
        // With no signed-in user both aid() and owner() return null, and the packet builders
        // receive that null.
        if (MyInfo.mMy == null) {
            return null;
        }
        return MyInfo.mMy.aid;
    }

    public String owner() {
        if (MyInfo.mMy == null) {
            return null;
        }
        return MyInfo.mMy.pin;
    }
    
    public void stopServiceAndQuitIt() {
        // Command 64 goes out with startService directly, without the SecurityException handling
        // used by sendCommand.
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("command.key", 64);
        context.startService(intent);
    }
}

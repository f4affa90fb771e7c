/*
 * Maps wire-level message type strings to the classes that decode them. The static block registers
 * each downstream message class under its type string. addProtocolClass also scans that class's
 * nested classes to record the body class for the same type, which BaseMessage.parse later uses to
 * rebuild typed bodies. Alongside the registry sit type-name constants for both directions plus
 * numeric sub-type and command codes.
 */
package jd.cdyjy.jimcore.tcp.protocol;

import java.util.HashMap;

import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownMessageChat;
import jd.cdyjy.jimcore.tcp.protocol.down.auth_result;
import jd.cdyjy.jimcore.tcp.protocol.down.down_iq_system_time_get;
import jd.cdyjy.jimcore.tcp.protocol.down.down_message_notice;
import jd.cdyjy.jimcore.tcp.protocol.down.down_message_read_notify;
import jd.cdyjy.jimcore.tcp.protocol.down.failure;
import jd.cdyjy.jimcore.tcp.protocol.down.message_ack;
import jd.cdyjy.jimcore.tcp.protocol.down.msg_read_ack;
import jd.cdyjy.jimcore.tcp.protocol.down.pull_result;
import jd.cdyjy.jimcore.tcp.protocol.up.message_read_receipt;

public class MessageType {

    // protob type
    public static final String MESSAGE_PRESENCE = "presence";// 用户事件
    public static final String MESSAGE_FAILURE = "failure";// 错误消息
    public static final String MESSAGE_AUTH = "auth_result";// 认证结果
    public static final String MESSAGE_CHAT = "duo_message";// 聊天消息

    /**
     * Static initializers run in textual order, so both maps must stay declared above the static
     * block; declared below it, they would still be null when addProtocolClass runs. put replaces
     * an earlier entry, so registering a type twice keeps the last class.
     */
    public static HashMap<String, Class<? extends BaseMessage>> protocolTypeClasses = new HashMap<String, Class<? extends BaseMessage>>();
    /**
     * Filled only through addProtocolBodyClass; a type whose message class has no nested class
     * directly extending BaseBody gets no entry, and looking it up returns null.
     */
    public static HashMap<String, Class<? extends BaseMessage.BaseBody>> protocolTypeBodyClasses = new HashMap<String, Class<? extends BaseMessage.BaseBody>>();

    // down stream
    public static final String MESSAGE_PRESENCE_PUSH = "iq_presence_push";// 会话列表变化消息
    /**
     * Registered with the failure class, so server_msg frames decode with the same fields as
     * failure frames.
     */
    public static final String MESSAGE_SERVER_MSG = "server_msg";// 错误消息
    public static final String MESSAGE_MSG_READ_ACK = "msg_read_ack";//上传消息已读回执
    public static final String MESSAGE_MESSAGE_ACK = "ack";// 服务器确认接收消息收到
    public static final String MESSAGE_NOTICE = "unified_notice_message";
    /**
     * Registered with message_read_receipt from the up package, the only upstream class in the
     * static block.
     */
    public static final String MESSAGE_READ_RECEIPT = "msg_receive_ack"; // 下发消息已读回执
    public static final String MESSAGE_SYSTEM_TIME_GET = "iq_system_time_get";// 同步服务器时间
    public static final String MESSAGE_READ_NOTIFY = "message_read_notify";// 已读通知
    // up stream
    public static final String MESSAGE_UP_AUTH = "auth";// 上传认证
    public static final String MESSAGE_HEARTBEAT = "client_heartbeat";// 上传心跳
    public static final String MESSAGE_SESSION_PULL = "pull";// 上传
    public static final String MESSAGE_PUSH_UNREAD = "push_unread";// 推送红点

    //服务器返回的拉取结果
    public static final String MESSAGE_SESSION_PULL_RESULT = "pull_result";

    /**
     * Shares message_ack with the plain ack type, so both resolve to message_ack.Body.
     */
    public static final String MESSAGE_SHOP_MESSAGE_ACK = "shop_message_ack";// 服务器确认接收消息收到
    // message sub_type
    public static final short TYPE_NORMAL = 0; // 普通消息
    public static final short TYPE_AUTO = 1; // 自动回复消息
    public static final short TYPE_VOICE = 1000; // 语音消息
    public static final short TYPE_CARD = 1001; // 交易卡片消息
    public static final short TYPE_MSG_DIVIDE_TIP = 10001; // 消息分割提示
    public static final short CMD_TYPE_MSG_TIP = 10000; // 系统消息
    public static final short CMD_TYPE_MSG_TIP_MID = -10000; // 系统消息 mid is 0,so get from -10000
    public static final short CMD_TYPE_MSG_VOIP_MID = -10001; // 通话消息 mid is 0,so get from -10000
    public static final short CMD_TYPE_MSG_TIME = 10002;// 单条消息时间
    public static final short CMD_TYPE_MSG_VOIP_TIP = 10003; //voip  消息 tip message
    public static final short TYPE_RED_PACKET = 1002;   // 红包消息

    /**
     * Command codes are listed out of numeric order: each value from 2 through 27 appears exactly
     * once, plus 2001, so a new code below 28 would clash with an existing one in this group.
     */
    public static final short CMD_SEND_FAILED = 3;// 发送失败
    public static final short CMD_SEND_SUCC = 4;// 发送成功
    public static final short CMD_CANCLE_SEND = 2;// 取消后台发送
    public static final short CMD_CANCLE_RECV = 5;// 取消后台接收
    public static final short CMD_RECV_FAILED = 6;// 下载文件失败
    public static final short CMD_RECV_SUCC = 7;// 下载文件成功
    public static final short CDM_RECV_SHAKE_WINDOW = 16;// 接收到窗口震动消息
    public static final short CMD_MEMBER_LEAVE = 9;// 成员离开群聊
    public static final short CMD_NEW_MEMBER = 8;// 新成员添加到群聊
    public static final short CMD_LOCAL_SYS_MSG = 27; // 本地系统消息
    public static final short CMD_EVALUATE_FAILED = 12;// 评价提交失败
    public static final short CMD_EVALUATE_SUCC = 11;// 评价提交成功
    public static final short CMD_RECV_FILE = 13;// 下载文件状态
    public static final short CMD_GROUP_SHAR = 10;// 群共享文件状态
    public static final short CMD_CANCEL_SEND_ONLINE_FILE = 21;// 取消发送在线文件
    public static final short CDM_SEND_SHAKE_WINDOW = 15;// 发送窗口震动消息
    public static final short CMD_GROUP_SET = 18;// 群组配置用于广播消息
    public static final short CMD_CANCEL_RECV_ONLINE_FILE = 22;// 取消接收在线文件
    public static final short CMD_RECV_ONLINE_FILE = 24;// 接收在线文件
    public static final short CMD_SEND_FILE_TO_OFFLINE = 23;// 发送文件到非线上用户
    public static final short CMD_ONLINE_FILE_SEND_SUCC = 25;// 在线文件发送成功
    public static final short CMD_ONLINE_FILE_RECV_FAILED = 26;// 接受在线文件失败
    public static final short CMD_RED_PACKET_RECEIPT = 2001;
    public static final short CMD_CHAT_STATE = 14;// 聊天状态
    public static final short CMD_SET_GROUP_ADMIN = 17;// 设置群管理员
    public static final short CMD_SEND_CHAT_FILE = 19;// 发送文件到聊天页面
    public static final short CMD_RECV_CHAT_FILE = 20;// 接受文件到聊天页面

    static {
        addProtocolClass(MESSAGE_FAILURE, failure.class);
        addProtocolClass(MESSAGE_AUTH, auth_result.class);
        addProtocolClass(MESSAGE_MESSAGE_ACK, message_ack.class);
        addProtocolClass(MESSAGE_SHOP_MESSAGE_ACK, message_ack.class);
        addProtocolClass(MESSAGE_CHAT, TcpDownMessageChat.class);
        addProtocolClass(MESSAGE_MSG_READ_ACK, msg_read_ack.class);
        addProtocolClass(MESSAGE_READ_RECEIPT, message_read_receipt.class);
        addProtocolClass(MESSAGE_SYSTEM_TIME_GET,
                down_iq_system_time_get.class);
        addProtocolClass(MESSAGE_READ_NOTIFY, down_message_read_notify.class);
        addProtocolClass(MESSAGE_NOTICE, down_message_notice.class);
        addProtocolClass(MESSAGE_SERVER_MSG, failure.class);
        addProtocolClass(MESSAGE_SESSION_PULL_RESULT, pull_result.class);
    }

    /**
     * Package-private, so only code in this package can add body mappings this way.
     */
    static void addProtocolBodyClass(String type,
                                     Class<? extends BaseMessage.BaseBody> beanClass) {
        protocolTypeBodyClasses.put(type, beanClass);
    }

    /**
     * Records the message class first, then scans the classes declared directly inside it. A
     * nested class counts only if its immediate superclass is BaseBody; one extending a BaseBody
     * subclass or only implementing Serializable is ignored. If several qualify, the last one
     * scanned wins, and getDeclaredClasses guarantees no order.
     */
    static void addProtocolClass(String type,
                                 Class<? extends BaseMessage> beanClass) {

        protocolTypeClasses.put(type, beanClass);
        Class<?>[] classes = beanClass.getDeclaredClasses();
        for (Class<?> clazz : classes) {
            Class<?> baseClass = clazz.getSuperclass();
            // Nested interfaces report a null superclass, which this check skips before the
            // comparison.
            if ((baseClass != null)
                    && (baseClass == BaseMessage.BaseBody.class)) {
                addProtocolBodyClass(type,
                        (Class<? extends BaseMessage.BaseBody>) clazz);
            }
        }
    }
}

/*
 * Routes each packet received from the server. processPacket first cancels the reply timeout for
 * the packet id. It then sends pull results out as a session-pull broadcast. Chat messages are
 * converted to TbChatMessages rows, checked, matched against the database to skip duplicates,
 * split when they mix text and images, and queued on the core model. Every other type goes through
 * preprocessPacket, which does that type's side effects and decides whether the packet goes out as
 * a generic BROADCAST_PACKET_RECEIVED broadcast. Shared state lives in the core model and in the
 * global MyInfo and ServerTime holders.
 */
package jd.cdyjy.jimcore.tcp;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tcp.core.AbstractCoreModel;
import jd.cdyjy.jimcore.core.tcp.core.ExBroadcast;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.down.down_iq_system_time_get;
import jd.cdyjy.jimcore.tcp.protocol.down.down_message_notice;
import jd.cdyjy.jimcore.tcp.protocol.down.down_message_read_notify;
import jd.cdyjy.jimcore.tcp.protocol.down.failure;
import jd.cdyjy.jimcore.tcp.protocol.down.message_ack;
import jd.cdyjy.jimcore.tcp.protocol.down.pull_result;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;
import jd.cdyjy.jimcore.tools.GlobalUtils;

/**
 * @hide
 * 网络协议后处理模块
 */
public class ReceivedProcessor {

    /**
     * Gives access to the incoming-message queue, the timeout handlers and the core context, which
     * sends packets and handler messages and can restart.
     */
    private final AbstractCoreModel mCoreModel;

    public ReceivedProcessor(AbstractCoreModel coreModel) {
        mCoreModel = coreModel;
    }

    /**
     * 接收包预处理
     *
     * @param packet 接收包
     * @return true-需要发出广播 false-不需要发出广播
     */
    private boolean preprocessPacket(BaseMessage packet) {
        // Starts as true and is cleared only by branches that finish a packet themselves: read
        // notifications, heartbeat acks, acks with no body, failure codes 88, 5 and 110, and
        // server_msg code 5; any type not listed here is broadcast.
        boolean needSendBroadcast = true;

        // If the type matches but the body is not a notice body, the condition fails and the
        // packet falls through to the later type checks.
        if ("unified_notice_message".equals(packet.type)
                && packet.mBody != null && packet.mBody instanceof down_message_notice.Body) {
            //京东通知
            down_message_notice.Body body = (down_message_notice.Body) packet.mBody;
            // The system notification and the read receipt are sent only while a user is signed
            // in; the receipt goes to the sender's pin with the notice's mid and a null fourth
            // argument.
            if (MyInfo.mMy != null) {
                NotifyUtils.getInst().notifyNotice(MyInfo.mMy.pin, "", body.title, body.content, 0);
                sendNoticeReadNotify(packet.from.pin, packet.mid);
            }

        } else if (packet.type.equals("iq_system_time_get")) {
            //同步时间
            if (packet.mBody != null) {
                // The cast relies on the body for this type having been parsed as a system-time
                // body.
                down_iq_system_time_get.Body body = (down_iq_system_time_get.Body) packet.mBody;
                ServerTime.syncServerTime(body.datetime);
            }
        } else if (packet.type.equals("message_read_notify")) {
            // Read notifications are never broadcast from here; they reach listeners only through
            // the row queued on the core model.
            needSendBroadcast = false;
            if (packet.mBody != null) {
                down_message_read_notify.Body body = (down_message_read_notify.Body) packet.mBody;
                if (body.mids != null && !body.mids.isEmpty()) {
                    // One row stands for the whole batch: role 1, with sessionKey and sid both set
                    // to the body id, and the highest mid in the list.
                    TbChatMessages msg = new TbChatMessages();
                    msg.role = 1;
                    msg.mypin = MyInfo.mMy.pin;
                    msg.sessionKey = body.id;
                    msg.sid = body.id;
                    // For example, mids [12, 40, 33] give 40; because the search starts at 0, a
                    // list where every mid is zero or less leaves the mid at 0.
                    int maxMid = 0;
                    for (Integer mid : body.mids) {
                        if (mid.intValue() > maxMid)
                            maxMid = mid;
                    }
                    msg.mid = maxMid;
                    mCoreModel.putIncomeMsg(packet.type, msg);
                }
            }

        } else if (packet.type.equals("ack") || packet.type.equals("shop_message_ack")) {
            if (packet.mBody != null) {
                message_ack.Body body = (message_ack.Body) packet.mBody;
                // A chat ack, and any body type other than a heartbeat, keeps the flag true, so
                // the ack is broadcast.
                if ("duo_message".equals(body.type)) {
                    //聊天包ack，向UI发送ACK广播
                } else if ("client_heartbeat".equals(body.type)) {
                    //心跳包ack，不用向UI广播，只做记录
                    AbstractCoreModel.RECV_HEARTBEAT_ACK_TIME = System.currentTimeMillis();
                    // A heartbeat ack is only recorded, in the static receive time and through
                    // GlobalUtils.
                    GlobalUtils.rememberHeartbeatAck();
                    needSendBroadcast = false;
                }
            } else {
                // An ack with no body is dropped without a broadcast.
                needSendBroadcast = false;
            }
        } else if (packet.type.equals("failure")) {
            LogUtils.e("TTT", "receivedProcessor failure");
            if (packet.mBody != null) {
                failure.Body body = (failure.Body) packet.mBody;
                LogUtils.e("TTT", "receivedProcessor failure2");
                if ("duo_message".equals(body.type)) {
                    // The chat message with this packet id is marked MS_FAILED before the code
                    // checks, so its stored state changes even when the broadcast is suppressed
                    // below.
                    DbHelper.updateMsgState(packet.id, TbChatMessages.MS_FAILED);
                }
                // Codes 88 and 5 go to the core context handler as message 1040 carrying the
                // failure body.
                if (88 == body.code || 5 == body.code) {//如果是5/88 禁止发言错误
                    Message msg = Message.obtain();
                    msg.what = 1040;
                    msg.obj = body;
                    mCoreModel.getCoreContext().sendHandlerMessage(msg);
                    needSendBroadcast = false;
                } else if (110 == body.code) {
                    // Code 110 restarts the core context instead of broadcasting; other codes are
                    // broadcast.
                    mCoreModel.getCoreContext().restart();
                    needSendBroadcast = false;
                }
            }
        } else if (TextUtils.equals("server_msg", packet.type)) {
            if (packet.mBody != null) {
                // The server_msg body is read as a failure body; only code 5 is handled, and any
                // other code is broadcast.
                failure.Body body = (failure.Body) packet.mBody;
                if (5 == body.code) {//如果是5禁止发言错误
                    Message msg = Message.obtain();
                    msg.what = 1040;
                    msg.obj = body;
                    mCoreModel.getCoreContext().sendHandlerMessage(msg);
                    needSendBroadcast = false;
                }
            }
        }
        return needSendBroadcast;
    }

    /**
     * 交给核心模块处理收到的消息
     */
    private void processTbChatMsg(String type, TbChatMessages msg) {
        // All incoming chat rows pass through here into the core model's queue, one call per row.
        mCoreModel.putIncomeMsg(type, msg);
    }

    /**
     * 发送提醒已读（京东通知）
     *
     * @param target 发送给对方
     */
    private void sendNoticeReadNotify(String target, long mid) {
        if (MyInfo.mMy != null) {
            BaseMessage jimMsg = MessageFactory.createMessageReadReceipt(MyInfo.mMy.aid, MyInfo.mMy.pin, target, null, mid);
            mCoreModel.getCoreContext().sendPacket(jimMsg);
        }
    }

    /**
     * 提醒已读
     */
    private void sendReadNotify(TbChatMessages chatMessages) {
        // Receipts go only for mids from 1 to 1999999999: a mid of 0 or 2000000000 sends nothing,
        // while mid 42 sends a receipt to from2 with the row's gid.
        if (chatMessages != null && chatMessages.mid > 0L && chatMessages.mid < 2000000000L) {
            mCoreModel.getCoreContext().sendPacket(MessageFactory.createMessageReadReceipt(MyInfo.mMy.aid, MyInfo.mMy.pin, chatMessages.from2, chatMessages.gid, chatMessages.mid));
        }
    }

    /**
     * 接收包后处理
     */
    public void processPacket(BaseMessage packet) {
        // 删除收不到回复的超时处理
        mCoreModel.removeTimeoutHandleMessage(packet.id);

        if (TextUtils.equals("pull_result", packet.type)) {
            if (packet.mBody != null) {
                // Pull results go only to the session-pull broadcast, never to the generic packet
                // broadcast; a null body sends nothing.
                ExBroadcast.notifyBROADCAST_SESSION_PULL((pull_result.Body) packet.mBody);
            }
        } else if (packet.type.equals("duo_message")) {
            //聊天
            LogUtils.e("TK","-----------------------receive chat");
            // The row is built for the signed-in user's pin, so it needs MyInfo.mMy to be set.
            TbChatMessages tbMsg = TbChatMessages.convertToTbChatMsg(MyInfo.mMy.pin, packet);
            LogUtils.e("TK","-----------------------convert chat");
            //保持校验
            if (CoreCommonUtils.isValidMsg(tbMsg) && !DbHelper.existChatMsg(tbMsg)) {
                LogUtils.e("TK","-----------------------process chat");
                if (packet.type.equals("duo_message")) {//有时候混合文本和图片的消息，要单独识别，并且插入数组
                    // A null list means the message is not mixed and is queued whole; otherwise
                    // each part is queued in list order under the same type.
                    List<TbChatMessages> msgList = CoreCommonUtils.parseMixedImageAndTextMsg(tbMsg);
                    if (msgList == null) {
                        processTbChatMsg(packet.type, tbMsg);
                    } else {
                        for (TbChatMessages tempMsg : msgList) {
                            processTbChatMsg(packet.type, tempMsg);
                        }
                    }
                } else {
                    processTbChatMsg(packet.type, tbMsg);
                }
            }
            //不管消息存不存在都要提醒已读
            sendReadNotify(tbMsg);
        } else {
            // The type's side effects run here before the broadcast decision, so they happen even
            // when no broadcast follows.
            if (!preprocessPacket(packet)) {
                //不需要发出广播
                return;
            }

            Intent intent = new Intent(TcpConstant.BROADCAST_PACKET_RECEIVED);
            // The whole received packet is attached under the "obj1" key.
            intent.putExtra("obj1", packet);
            ExBroadcast.sendExBroadcast(intent);
        }
    }
}

/*
 * Bridges IM service broadcasts to one OnChatMessageEventListener. The constructor builds a
 * main-looper Handler and registers a receiver for four TCP actions. In multi-process mode it is a
 * context receiver, otherwise a LocalBroadcastManager receiver. Sent and received packets are
 * posted to the handler as ReceiverDispatchTask or ReceiverRetryTask runnables. Service commands
 * become handler Messages keyed by the "what" extra, and pull results go straight to
 * MessagePullManager. On the main thread, handleMessage sends code 1165 chat messages to the
 * listener chosen by setChatSession and other codes to handleServiceNotify. release undoes the
 * registration by the same path it was made and then mutes handleMessage.
 */
package com.jd.healthy.nankai.doctor.app.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

import app.support.toolkit.base.core.executor.ExecutorManager;
import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.tcp.MessagePullManager;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.down.failure;
import jd.cdyjy.jimcore.tcp.protocol.down.message_ack;
import jd.cdyjy.jimcore.tcp.protocol.down.pull_result;
import jd.cdyjy.jimcore.tools.ErpInfoGet;

/**
 * 接收 IM 服务广播，并把聊天消息事件转发给监听器
 */
public class IMCoreClient {
    public static final String TAG = "IMCoreClient";
    /**
     * Passing this as the session id to setChatSession makes dispatchChatMessage deliver messages
     * of every session.
     */
    public static final String ALL_CHAT_SESSION = "all_chat_session";
    private Context context;
    private IMCoreServiceEventHandler serviceEventHandler;
    private IMCoreBroadcastReceiver broadcastReceiver;
    /**
     * Read once per instance, so registration in the constructor and unregistration in release
     * take the same path.
     */
    private boolean multiProcess = App.MULTI_PROCESS_MODEM;
    /**
     * sessionId, allSessions and messageListener are written together by setChatSession and read
     * by the dispatch methods.
     */
    private String sessionId = null;
    private boolean allSessions = false;
    private OnChatMessageEventListener messageListener;

    public IMCoreClient(@NonNull Context context) {
        this.context = context;
        // Bound to the main looper, so handleMessage and every runnable posted from the receiver
        // run on the main thread.
        serviceEventHandler = new IMCoreServiceEventHandler(Looper.getMainLooper(), this);

        //邦定广播
        final IntentFilter filter = new IntentFilter();
        filter.addAction(TcpConstant.BROADCAST_SERVICE_COMMAND);
        filter.addAction(TcpConstant.BROADCAST_PACKET_RECEIVED);
        filter.addAction(TcpConstant.BROADCAST_PACKET_SEND);
        filter.addAction(TcpConstant.BROADCAST_SESSION_PILL);
        broadcastReceiver = new IMCoreBroadcastReceiver();
        // A context receiver can get broadcasts sent from another process; LocalBroadcastManager
        // only delivers within this process.
        if (multiProcess) {
            // From API 33, a context-registered receiver must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(broadcastReceiver, filter);
            }
        } else {
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);
        }
    }

    /**
     * Static nested class, so it reaches the client only through the explicit client field.
     */
    private static class IMCoreServiceEventHandler extends Handler {
        private boolean released = false;
        private IMCoreClient client;

        IMCoreServiceEventHandler(Looper looper, IMCoreClient client) {
            super(looper);
            this.client = client;
        }

        void release() {
            released = true;
        }

        @Override
        public void handleMessage(Message msg) {
            // Queued Messages that arrive after release stop here. Runnables given to post() run
            // through the Handler's callback path, not handleMessage, so this flag does not cover
            // them.
            if (released) {
                return;
            }
            Serializable payload = null;
            // payload is read only when the message carries an Intent. Otherwise it stays null and
            // nothing is dispatched.
            if (msg.obj instanceof Intent) {
                final Intent intent = (Intent) msg.obj;
                payload = intent.getSerializableExtra("obj1");
                intent.getSerializableExtra("obj2");
            }
            // The receiver's service-command branch sends every Message here with the Intent as
            // obj and the "what" extra as msg.what.
            switch (msg.what) {
                // 1165 is handled only when the payload is a TbChatMessages; other codes go to
                // handleServiceNotify.
                case 1165://聊天消息
                    if (payload instanceof TbChatMessages) {
                        final TbChatMessages message = (TbChatMessages) payload;
                        if (client != null) {
                            client.dispatchChatMessage(message);
                        }
                    }
                    break;
                default:
                    // Each code other than 1165 reaches handleServiceNotify, including -1 from a
                    // command with no "what" extra, which matches no case there.
                    if (client != null && msg.obj instanceof Intent) {
                        client.handleServiceNotify(msg.what, (Intent) msg.obj);
                    }
                    break;
            }
        }
    }

    /**
     * Reports state 4 only when the message type is "duo_message" and its sendState equals
     * Packet.SS_FAILED. Any other message is ignored.
     */
    final void markSendFailed(@NonNull BaseMessage message) {//发送消息失败
        if (TextUtils.equals("duo_message", message.type) && Packet.SS_FAILED == message.sendState) {
            dispatchMessageState(message.id, 4);
        }
    }

    /**
     * For an "ack" whose body type is "duo_message", the listener sees the raw packet first, then
     * the stored row gets the server mid, then state 3 is reported. A "failure" whose body type is
     * "duo_message" reports state 4. Other types change nothing.
     */
    final void handleAckOrFailure(@NonNull BaseMessage message) {
        if ("ack".equals(message.type)) {
            if (message.mBody instanceof message_ack.Body) {
                if ("duo_message".equals(((message_ack.Body) message.mBody).type)) {
                    dispatchMessageReceived(message);
                    // the server's ack gives the stored row its mid and the sent state
                    DbHelper.updateMsgMid(message.id, ((message_ack.Body) message.mBody).mid);
                    dispatchMessageState(message.id, 3);
                }
            }
        } else if ("failure".equals(message.type)) {
            if (message.mBody instanceof failure.Body) {
                if ("duo_message".equals(((failure.Body) message.mBody).type)) {
                    dispatchMessageState(message.id, 4);
                }
            }
        }
        // Runs for every message, including types that matched no branch above.
        Log.e(TAG, "On Received Msg : " + message.toString());
    }

    class IMCoreBroadcastReceiver extends BroadcastReceiver {
        /**
         * Alias of the enclosing client, for the tasks that are handed this receiver.
         */
        final IMCoreClient client = IMCoreClient.this;

        private IMCoreBroadcastReceiver() {

        }

        /**
         * Moves the packet from the broadcast callback onto the handler's main-looper queue.
         */
        private void dispatchPacketReceived(@NonNull BaseMessage message) {
            serviceEventHandler.post(new ReceiverDispatchTask(this, message));
        }

        private void dispatchPacketSent(@NonNull BaseMessage message) {
            serviceEventHandler.post(new ReceiverRetryTask(this, message));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TcpConstant.BROADCAST_PACKET_RECEIVED.equals(action)) {
                // The cast requires obj1 to be a BaseMessage or absent; any other Serializable
                // throws ClassCastException here.
                final BaseMessage packet = (BaseMessage) intent.getSerializableExtra("obj1");
                if (packet != null) {
                    dispatchPacketReceived(packet);//收到消息
                }
            } else if (TcpConstant.BROADCAST_PACKET_SEND.equals(action)) {
                final BaseMessage packet = (BaseMessage) intent.getSerializableExtra("obj1");
                if (packet != null) {
                    dispatchPacketSent(packet);
                }
            } else if (TcpConstant.BROADCAST_SERVICE_COMMAND.equals(action)) {
                // -1 is the fallback when the extra is missing. It matches no case in
                // handleMessage or handleServiceNotify, so it is only logged.
                final int what = intent.getIntExtra("what", -1);
                LogUtils.d(TAG, "onServiceNotifyBroadcast: what is " + what);
                // obtainMessage(what, intent) puts the Intent in msg.obj, which handleMessage
                // needs to read the extras.
                final Message msg = serviceEventHandler.obtainMessage(what, intent);
                serviceEventHandler.sendMessage(msg);
            } else if (TcpConstant.BROADCAST_SESSION_PILL.equals(action)) {
                final Serializable body = intent.getSerializableExtra("obj1");
                // Handled directly on the receiving thread, not through the handler. A null body
                // is passed as null; a non-Body type throws ClassCastException.
                MessagePullManager.getInstance().setBody((pull_result.Body) body);
            }
        }
    }

    /**
     * 释放广播
     */
    public void release() {
        // Must match the registration path taken in the constructor, otherwise unregistering
        // throws IllegalArgumentException.
        if (multiProcess) {
            context.unregisterReceiver(broadcastReceiver);
        } else {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        }
        // After this, context is null, so release can run only once per instance.
        context = null;
        // Stops handleMessage from dispatching; the handler and its queue stay in place.
        serviceEventHandler.release();
    }

    /**
     * Replaces both the session filter and the listener. With a null sessionId, messages whose sid
     * is also null still match, because TextUtils.equals(null, null) is true.
     */
    public void setChatSession(String sessionId, OnChatMessageEventListener listener) {
        this.sessionId = sessionId;
        this.allSessions = TextUtils.equals(ALL_CHAT_SESSION, this.sessionId);
        this.messageListener = listener;
    }

    private void dispatchChatMessage(@NonNull TbChatMessages message) {
        // With sessionId "s1", a message with sid "s1" is delivered and one with "s2" is dropped,
        // unless allSessions is set.
        if (TextUtils.equals(message.sid, sessionId) || allSessions) {
            if (messageListener != null) {
                messageListener.onChatMessage(message);
            }
        }
    }

    /**
     * The state number is passed to the listener unchanged; a null listener drops the event.
     */
    private void dispatchMessageState(@NonNull String id, int state) {
        if (messageListener != null) {
            messageListener.onMessageStateChanged(id, state);
        }
    }

    private void dispatchMessageReceived(@NonNull BaseMessage message) {
        if (messageListener != null) {
            messageListener.onPacketReceived(message);
        }
    }

    /**
     * Returns true for codes 1184, 1185, 1190, 1194 and 1195, and false for any other code.
     */
    private boolean handleServiceNotify(int what, Intent intent) {
        LogUtils.d(TAG, "onServiceNotifyBroadcastProxy: entry what is " + what);
        Serializable resultPack = null, contactData = null;
        String version_url = null;
        switch (what) {
            // Caches the contact info in AppConfig and updates the matching contact and
            // recent-contact entries in place. It then calls createErpGetIntent with the result
            // pack and the info, or with null info when obj2 is absent.
            case 1184:
                resultPack = intent.getSerializableExtra("obj1");
                contactData = intent.getSerializableExtra("obj2");
                // obj2 must be a TbContactInfo or null, or this cast throws ClassCastException.
                TbContactInfo contactInfo = (TbContactInfo) contactData;
                if (contactInfo != null) {
                    AppConfig.getInstance().putContactInfo(contactInfo);
                    TbContacts tbContacts = AppConfig.getInstance().getContact(contactInfo.uid);
                    if (tbContacts != null) {
                        tbContacts.detailInfoObject = contactInfo;
                        tbContacts.fullPinyin = contactInfo.fullPinyin;
                        tbContacts.initialPinyin = contactInfo.initialPinyin;
                    }
                    TbContacts tbContact = AppConfig.getInstance().getRecentContact(contactInfo.uid, false);
                    if (tbContact != null) {
                        tbContact.realName = contactInfo.mShowName;
                        tbContact.avatar = CommonUtil.formatAvatarUrl(contactInfo.avatar);
                    }
                    InquireBroadcasts.createErpGetIntent((ErpInfoGet.ResultPack) resultPack, contactInfo);
                } else {
                    InquireBroadcasts.createErpGetIntent((ErpInfoGet.ResultPack) resultPack, (TbContactInfo) null);
                }
                return true;
            case 1185:
                resultPack = intent.getSerializableExtra("obj1");
                contactData = intent.getSerializableExtra("obj2");
                if (contactData != null) {
                    // Contact data is processed by ContactSyncTask on an ExecutorManager thread,
                    // not the main thread. Missing data goes straight to createErpGetIntent with
                    // null info.
                    ExecutorManager.execute(new ContactSyncTask(this, contactData, resultPack));
                } else {
                    InquireBroadcasts.createErpGetIntent((ErpInfoGet.ResultPack) resultPack, (TbContactInfo) null);
                }
                return true;
            case 1190:
                resultPack = intent.getSerializableExtra("obj1");
                return true;
            case 1194:
                // Type defaults to 2 when obj1 is missing.
                int type = intent.getIntExtra("obj1", 2);
                String appName = intent.getStringExtra("obj2");
                InquireBroadcasts.createMessageHiddenIntent(type, appName);
                return true;//会话隐藏通知
            case 1195:
                // For type 1, obj2 is read as an int version code; for type 2, it is read as a URL
                // string. Any other type passes -1 and null. Example: type 1 with obj2 = 5 gives
                // (1, 5, null).
                type = intent.getIntExtra("obj1", 2);
                int version_code = -1;
                if (type == 1) {
                    version_code = intent.getIntExtra("obj2", -1);
                } else if (type == 2) {
                    version_url = intent.getStringExtra("obj2");
                }
                InquireBroadcasts.createVersionControlIntent(type, version_code, version_url);
                return true;//版本升级通知

        }
        return false;
    }

    /**
     * Callbacks come only through dispatchChatMessage, dispatchMessageState and
     * dispatchMessageReceived, which skip the call when no listener is set.
     */
    public interface OnChatMessageEventListener {

        void onMessageStateChanged(@NonNull String messageId, int state);

        void onChatMessage(@NonNull TbChatMessages message);

        void onPacketReceived(@NonNull BaseMessage message);
    }
}

/*
 * Holds the chat-specific rules for a TCP core built on AbstractCoreModel. At construction it sets
 * packet framing and heartbeat timings. It builds and awaits the login packet, decides which
 * packets are resent, reported as failed or treated as timed out, and converts between JSON and
 * message objects. Incoming chat messages are queued through mUtilsIncomePacket and drained in
 * processIncomeMsg, which applies read receipts, saves messages, and then refreshes recent
 * contacts and broadcasts. Image messages pause that drain: doWaitForAction posts a thumbnail
 * preload to the main looper, and its callback sets WFAS_END and calls notifyStart so processing
 * can resume.
 */
package jd.cdyjy.jimcore.tcp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.image.ImageLoader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.tcp.core.AbstractCoreModel;
import jd.cdyjy.jimcore.core.tcp.core.ExBroadcast;
import jd.cdyjy.jimcore.core.tcp.core.ICoreContext;
import jd.cdyjy.jimcore.core.tcp.core.IPacketFilter;
import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.core.tcp.core.PacketCollector;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;
import jd.cdyjy.jimcore.core.utils.NetworkUtils;
import jd.cdyjy.jimcore.core.utils.TelephoneUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.http.protocol.TCrashLog;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.down.auth_result;
import jd.cdyjy.jimcore.tcp.protocol.down.failure;
import jd.cdyjy.jimcore.tcp.protocol.up.auth;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;
import jd.cdyjy.jimcore.tools.ErpInfoGet;
import jd.cdyjy.jimcore.tools.GlobalUtils;

/**
 * 功能: 核心逻辑接口
 */
public class CoreModelTimline extends AbstractCoreModel {
    private static final String TAG                  = "CoreModelTimline";
    /**
     * Bound to the main looper, so every preload posted by the listener-based downloadThumbnail
     * runs on the main thread, whichever thread called it.
     */
    static               Handler sGlideHandler       = new Handler(Looper.getMainLooper());
    /**
     * Created in init, which the constructor calls, so both processors are set once construction
     * returns; each is handed this model.
     */
    ReceivedProcessor mReceivedProcessor;
    SendProcessor     mSendProcessor;

    public CoreModelTimline(ICoreContext context) {
        super(context);
        // The static framing and timeout values set in init are written again on every
        // construction, after the base constructor has run.
        init();
    }

    /**
     * 拷贝输入流到输出流
     */
    private static int copyStream(InputStream is, OutputStream os) throws IOException {
        // Copies in 8 KB chunks until read returns -1, writing exactly the bytes each read
        // returned. The sum is the total byte count: if each read fills the buffer, a 20000-byte
        // stream is written as 8192, 8192 and 3616. Closing both streams is left to the caller.
        byte[] buf = new byte[8192];
        int    count;
        int    sum = 0;
        while ((count = is.read(buf)) != -1) {
            os.write(buf, 0, count);
            sum += count;
        }
        return sum;
    }

    /**
     * 批量下载缓存历史消息的缩略图
     * <p>
     * <b>注意：此方法必须在非主线程中运行,内部没有异步处理.(同步)</b>
     */
    public static void downloadHistoryMsgImage(List<TbChatMessages> msgList) {
        // The busy wait below must not run on the main thread, because the preloads it waits for
        // are posted to that same thread and could then never run.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalThreadStateException("CoreMode.downloadHistoryMsgImage method must be run in sub thread.");
        }

        // First pass: an image message with a thumbnail URL gets WFAS_DOING and a posted preload.
        // Every other message is set to WFAS_END at once, so the wait loop only tracks real
        // downloads.
        for (final TbChatMessages msg : msgList) {
            if (CoreCommonUtils.isImgMsg(msg) && !TextUtils.isEmpty(msg.thumbnailUrl)) {
                downloadThumbnail(msg, new RequestListener<Object>() {
                    @Override
                    public boolean onLoadFailed(
                            @Nullable GlideException glideException, Object model, Target<Object> target, boolean isFirstResource) {
                        // A failed load still marks the message finished and leaves thumbnailPath
                        // unchanged, so one bad URL cannot keep the wait loop below spinning.
                        msg.waitForActionState = TbChatMessages.WFAS_END;
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            Object resource, Object model, Target<Object> target,
                            DataSource dataSource, boolean isFirstResource) {
                        msg.waitForActionState = TbChatMessages.WFAS_END;
                        // The resource is cast to File, so the preload yields the downloaded file.
                        // Its path is stored before computerImageViewSize runs on the message.
                        // Returning false lets Glide go on notifying its target as usual.
                        msg.thumbnailPath = ((File) resource).getAbsolutePath();
                        CoreCommonUtils.computerImageViewSize(msg);
                        return false;
                    }
                });
            } else {
                msg.waitForActionState = TbChatMessages.WFAS_END;
            }
        }

        // Each pass sets the flag as soon as it finds one message not at WFAS_END. Only a pass in
        // which every message is at WFAS_END breaks out. With no sleep or timeout, the method
        // returns only after every message has ended this way.
        while (true) {
            boolean finished = false;
            for (TbChatMessages entity : msgList) {
                if (entity.waitForActionState != TbChatMessages.WFAS_END) {
                    finished = true;
                    break;
                }
            }

            if (!finished) {
                break;
            }
        }
    }

    /**
     * <h1>下载小图片</h1>
     * <p>
     * <b>加载任务被投递到主线程，内部使用异步的方式加载，最终结果请检查方法{@link #isWaitForActionEnd(Object)}</b>
     */
    public static void downloadThumbnail(TbChatMessages waitActionMsg, RequestListener<Object> simpleTarget) {
        // The state is set before the post, so isWaitForActionEnd sees the load as pending even if
        // it is checked before the posted task runs.
        waitActionMsg.waitForActionState = TbChatMessages.WFAS_DOING;

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // This runs on the main thread. The outcome reaches the caller only through
                // simpleTarget, whose callbacks are responsible for setting WFAS_END.
                ImageLoader.getInstance().preload(App.getAppContext(), waitActionMsg.thumbnailUrl, simpleTarget);
            }
        };
        sGlideHandler.post(r);
    }

    /**
     * 格式化时间
     */
    private void formatMsgDateTime(TbChatMessages entity) {
        // Only a datetime that isValidLong accepts is read as epoch milliseconds and replaced by
        // the DateTimeUtils text. Any other value is left as it is.
        if (MessageFactory.isValidLong(entity.datetime)) {
            Date date = new Date(Long.parseLong(entity.datetime));
            entity.datetime = DateTimeUtils.date2String(date);
        }
    }

    /**
     * <h1>设置消息的未读标识</h1>
     */
    private void formatMsgUnreadState(TbChatMessages entity) {
        // 如果正在聊天中，直接标识为已读
        if (MyInfo.isChatting(entity.sessionKey)) {
            // A message in the session that is open in a chat is always marked read, whatever its
            // type.
            entity.state = TbChatMessages.MS_READ;
        } else {
            // Outside the open session, types 6 to 9 are always unread. Type 0 is unread only when
            // diag_id is non-empty and diag_stu is not 11. Every other type is read. For example,
            // type 0 with diag_id "x" and diag_stu 3 becomes MS_UNREAD, while diag_stu 11 makes it
            // MS_READ.
            switch (entity.msgType) {
                case 6:
                case 7:
                case 8:
                case 9:
                    entity.state = TbChatMessages.MS_UNREAD;
                    break;

                case 0:
                    if (entity.diag_stu == 11 || TextUtils.isEmpty(entity.diag_id)) {
                        entity.state = TbChatMessages.MS_READ;
                    } else {
                        entity.state = TbChatMessages.MS_UNREAD;
                    }
                    break;

                default:
                    entity.state = TbChatMessages.MS_READ;
                    break;
            }
        }
    }

    private void init() {
        // These framing fields are static on AbstractCoreModel, so they apply to every model, and
        // the most recently constructed one sets them.
        AbstractCoreModel.CHARSET = "utf-8";
        AbstractCoreModel.BUFFER_SIZE = 4 * 1024;
        AbstractCoreModel.PACKET_BEGIN = 0;
        AbstractCoreModel.PACKET_END = 10;

        mReceivedProcessor = new ReceivedProcessor(this);
        mSendProcessor = new SendProcessor(this);

        // 设置发送心跳的间隔时间(2min)
        NetworkConstantEvn.HEARTBEAT_INTERVAL_SEND = 120 * 1000;
        // Both timeouts derive from the heartbeat interval: a 120000 ms send interval gives a
        // 360000 ms receive timeout and a 240000 ms socket read timeout. Changing the interval
        // rescales both.
        NetworkConstantEvn.RECEIVED_PACKET_TIMEOUT = NetworkConstantEvn.HEARTBEAT_INTERVAL_SEND * 3; // 6min
        // 设置Socket的SO_TIMEOUT
        NetworkConstantEvn.TCP_SOCKET_SO_TIMEOUT = NetworkConstantEvn.HEARTBEAT_INTERVAL_SEND * 2; // 4min
        // 设置tcp包状态跟踪
        TcpConstant.DO_ACTION_REQUEST_TRACKER = true;
    }

    /**
     * <h1>通知聊天管理器，异步操作结束</h1>
     */
    private void notifyActionWasEnd(TbChatMessages entity) {
        // WFAS_END is set and the image size computed before notifyStart, so processing resumed by
        // that call finds the message finished.
        entity.waitForActionState = TbChatMessages.WFAS_END;
        CoreCommonUtils.computerImageViewSize(entity);

        mUtilsIncomePacket.notifyStart();
    }

    /**
     * 下载完成
     */
    private static int onDownloadComplete(TbChatMessages msg, InputStream is) {
        // Returns 0 on success or when is is null, and -1 when buffering or writing fails. On
        // failure the partly written file is deleted. thumbnailPath must already name the
        // destination, because FileOutputStream opens it directly.
        int        result = 0;
        InputStream bis    = is;
        if (bis != null) {
            String photoPath = msg.thumbnailPath;
            OutputStream out = null;
            try {
                bis = new BufferedInputStream(bis, 8 * 1024);
                out = new BufferedOutputStream(
                        new FileOutputStream(photoPath), 8 * 1024);
                copyStream(bis, out);
                // Closing inside the try makes any flush error take the catch path, which deletes
                // the file. The second close in finally then only handles early failures.
                out.close();
            } catch (Exception e) {
                new File(photoPath).delete();
                LogUtils.e("TAG", "downloadThumbnail.Error loading Image="
                        + msg.thumbnailUrl + " # reason="
                        + e.toString());
                result = -1;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
                try {
                    // bis is at least the original non-null stream here, and closing a
                    // BufferedInputStream wrapper also closes the stream it wraps.
                    bis.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * <h1>更新最近联系人</h1>
     */
    private void updateRecentContactLastMsg(Map<String, TbChatMessages> msgs) {
        // Handles each session's latest message. Entries whose owner pin is not the current user's
        // are skipped. For received messages (role 0), ERP info is fetched for one-to-one peers
        // not yet cached, and a notification is raised when the message is unread. The whole map,
        // skipped entries included, is then broadcast with command 1164. The map must be a HashMap
        // at runtime because of the cast.
        LogUtils.d(TAG, "updateRecentContactLastMsg.enter");

        for (TbChatMessages messages : msgs.values()) {
            LogUtils.d(TAG, "updateRecentContactLastMsg.process.entity=" + messages.toString());

            // 消息主人变更了，丢弃数据
            if (!messages.mypin.equals(MyInfo.mMy.pin)) {
                LogUtils.d(TAG,
                        "updateRecentContactLastMsg--消息宿主变更.丢弃.entity=" + messages.toString());
                continue;
            }
            // 只需要更新接收的消息，自己发送的消息过滤。
            if (messages.role == 0) {
                // 查找最近联系人是否存在
                if (!GlobalUtils.cacheMgr().cacheExistRecentContact(messages.sid)) {
                    // When the sid is not in the recent-contact cache, only a log line is written.
                    // The ERP lookup below runs only for contacts already cached.
                    LogUtils.d(TAG, "不在最近联系人数据(库)表中，// 创建新的->");
                } else {
                    // 当收到陌生人发过来的消息时，自动去获取erp信息
                    if (!CoreCommonUtils.isGroupKind(messages)) {
                        // A session whose key equals the user's own pin is never looked up. A
                        // lookup runs only when cacheExistErpInfo returns -1.
                        if (!messages.sessionKey.equals(messages.mypin)
                                && -1 == GlobalUtils.cacheMgr().cacheExistErpInfo(messages.sessionKey)) {
                            ErpInfoGet.iep_erp_get(messages.sessionKey, true, null, false, true);
                        }
                    }
                }

                // 未读消息弹出通知
                if (TbChatMessages.MS_UNREAD == messages.state) {
                    NotifyUtils.getInst().notifyRemind(messages);
                }
            }
        }

        // 回调给上层刷新聊天会话列表
        ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1164, (HashMap<String, TbChatMessages>) msgs, null);
    }

    /**
     * send_failed 发送失败回调给应用层的消息类型，一般是聊天的消息
     */
    @Override
    public boolean acceptProcessSendFailedPacket(Packet packet) {
        // Only "duo_message" and "client_heartbeat" make the base report a send failure to the app
        // layer.
        if (packet.type.equals("duo_message")) { // 客户之间聊天发送失败的提示
            return true;
        }
        if (packet.type.equals("client_heartbeat")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean acceptResendPacket(Packet packet) {
        // A packet is resent only if it is non-null, has a non-empty id, and is neither "auth" nor
        // "client_heartbeat". A duo_message with id "m1" qualifies; the same packet with an empty
        // id does not.
        if (packet != null) {
            // 认证包和心跳包不重发
            if (!TextUtils.isEmpty(packet.id)
                    && !packet.type.equals("auth")
                    && !packet.type.equals("client_heartbeat")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Accepts the same two types as acceptProcessSendFailedPacket. onTimeoutEvent uses it to
     * decide whether a failed packet is broadcast with 1192.
     */
    @Override
    public boolean acceptTimeoutPacket(Packet packet) {
        // 发送过程出现的异常
        return packet.type.equals("duo_message")
                || packet.type.equals("client_heartbeat");
    }

    /**
     * 将消息对象转换成接口需要的数据格式
     *
     * @param packet 包数据
     * @return json字符串
     */
    @Override
    public String castToSocketStream(Object packet) {
        return MessageFactory.toJson(packet);
    }

    /**
     * <h2>验证收包者是否有权限</h2>
     * <p>
     * 认证数据包不需要验证权限，其他的都要验证得到允许才能发送
     *
     * @param packet 数据包
     * @return true表示有权限，false表示无权限
     */
    @Override
    public boolean checkBeforeSendPacketAuthority(Packet packet) {
        // Login packets skip the check because they are what makes isAuth true. Every other packet
        // is refused until the context reports that login succeeded.
        return packet.type.equals("auth") || mCoreContext.isAuth();
    }

    /**
     * <b>处理指定消息之前(如: 下载图片)需要等待异步任务的工作是否已经做完毕了</b>
     *
     * @param msgObject 消息对象
     * @return 是否需要等待异步的工作做完毕
     */
    @Override
    public boolean checkWaitForAction(Object msgObject) {
        // The cast assumes every message passed in is a TbChatMessages. This test matches the one
        // downloadHistoryMsgImage uses before it starts a preload.
        TbChatMessages msg = (TbChatMessages) msgObject;
        return CoreCommonUtils.isImgMsg(msg)
                && !TextUtils.isEmpty(msg.thumbnailUrl);
    }

    /**
     * doActionAuth 连接成功后身份验证
     *
     * @return 认证结果数据包，无法创建收包器时为 null
     */
    @Override
    public Object doActionAuth(UserInfo userInfo, final int timeout) throws InterruptedException {
        // With a stored aid, the login is built from aid, pin, presence and version. Without one,
        // it uses pin, password and an access-type label. The collector is registered before the
        // packet is sent, so a fast reply cannot be missed. The call then blocks for up to
        // timeout.
        auth packetAuth = null;
        String aid = userInfo.aid;

        if (aid != null) {
            packetAuth = (auth) MessageFactory.createTcpUpAuthMsg(
                    mCoreContext.getContext(),
                    aid, userInfo.pin,
                    userInfo.presence, TelephoneUtils.getVersionName(mCoreContext.getContext()));
        } else {
            // 使用WIFI或者3G之类
            String tempAT = "internet";
            // Only the four recognised network classes are mapped. Any other value keeps the
            // "internet" label.
            String at = NetworkUtils.getNetworkClass(App.getAppContext());

            if (at.equals("ACCESS_TYPE_WIFI")) {
                tempAT = "wifi";
            } else {
                if (at.equals("ACCESS_TYPE_2G")) {
                    tempAT = "2G";
                } else {
                    if (at.equals("ACCESS_TYPE_3G")) {
                        tempAT = "3G";
                    } else {
                        if (at.equals("ACCESS_TYPE_4G")) {
                            tempAT = "4G";
                        }
                    }
                }
            }

            // 发送消息包
            packetAuth = (auth) MessageFactory.createTcpUpAuthMsg(
                    mCoreContext.getContext(),
                    userInfo.pin, userInfo.pwd,
                    userInfo.presence, null, tempAT, TelephoneUtils.getVersionName(mCoreContext.getContext()));
        }

        // 创建收包器 认证成功
        PacketCollector collector = mCoreContext.createPacketCollector(new IPacketFilter() {
            // Accepts auth_result packets, and failure packets whose body type is "auth", so both
            // a successful and a rejected login end the wait. All other traffic passes by.
            @Override
            public boolean accept(Object packet) {
                BaseMessage base = (BaseMessage) packet;

                if (base.type.equals("auth_result")) {
                    return true;
                } else {
                    if (base.type.equals("failure")
                            && packet instanceof failure) {
                        failure mFailed = (failure) packet;
                        if (((failure.Body) mFailed.mBody).type.equals("auth")) {
                            return true;
                        }
                    }
                }

                return false;
            }
        });
        // Returning here happens before MyInfo.mMy is set or anything is sent, so global state is
        // unchanged.
        if (collector == null) {
            return null;
        }

        // 认证的信息，在其他请求也会用到，需要将认证信息全局化
        MyInfo.mMy = userInfo;

        // 发送消息
        mCoreContext.sendPacket(packetAuth);

        // 等待认证结果
        Object o;
        // The finally block makes cancel run even when nextResult is interrupted, so the collector
        // never outlives this call.
        try {
            o = collector.nextResult(timeout);
        } finally {
            collector.cancel();
        }
        return o;
    }

    /**
     * 接受到认证结果数据包后，保存认证的信息
     */
    @Override
    public boolean doActionCheckAuthResult(UserInfo userInfo, Object authResult) {
        // Only an auth_result counts as success. A failure packet or null returns false and leaves
        // userInfo untouched. On success, aid and the lowercased pin from result.to are stored. A
        // non-empty bindUid sets otherPin and switchApp to 1; otherwise they reset to null and 0.
        // A body of another type leaves both as they were.
        if (authResult instanceof auth_result) {
            auth_result result = (auth_result) authResult;
            userInfo.aid = result.aid;
            userInfo.pin = result.to.pin.toLowerCase();
            Object objExtra = result.mBody;
            if (objExtra != null && objExtra instanceof auth_result.Body) {
                auth_result.Body copy = (auth_result.Body) objExtra;
                if (!TextUtils.isEmpty(copy.bindUid)) {
                    userInfo.otherPin = copy.bindUid;
                    userInfo.switchApp = 1;
                } else {
                    userInfo.otherPin = null;
                    userInfo.switchApp = 0;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 执行等待异步的工作，如：下载图片
     *
     * @param msgObject 消息对象
     */
    @Override
    public void doWaitForAction(Object msgObject) {
        // Setting waitForAction makes processIncomeMsg hold this message until its state is
        // WFAS_END. A non-image message reaches that state at once.
        final TbChatMessages msg = (TbChatMessages) msgObject;
        msg.waitForAction = true;

        if (CoreCommonUtils.isImgMsg(msg)) {
            downloadThumbnail(msg, new RequestListener<Object>() {
                @Override
                public boolean onLoadFailed(
                        @Nullable GlideException glideException, Object model, Target<Object> target, boolean isFirstResource) {
                    // A failed load still ends the wait, with thumbnailPath unchanged, so the
                    // incoming queue does not stall on a broken thumbnail URL.
                    notifyActionWasEnd(msg);
                    return false;
                }

                @Override
                public boolean onResourceReady(
                        Object resource, Object model,
                        Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                    if (resource != null) {
                        msg.thumbnailPath = ((File) resource).getAbsolutePath();
                        notifyActionWasEnd(msg);
                    }
                    return false;
                }
            });
        } else {
            notifyActionWasEnd(msg);
        }
    }

    /**
     * 获取心跳包数据，子类可以覆盖轻松实现模拟数据
     *
     * @return 心跳包数据
     */
    @Override
    public Object getHeartbeatObject() {
        // The object is built once from MyInfo.mMy and cached. createHeartbeatObject returns null
        // when that user is null, so a later call tries again.
        if (mHeartbeatObject == null) {
            mHeartbeatObject = createHeartbeatObject(MyInfo.mMy);
        }
        return mHeartbeatObject;
    }


    /**
     * 获取接收消息包的类型
     */
    @Override
    public int incomeMsgType(String msgType) {
        // A return of 1 puts the packet into the incoming queue in putIncomeMsg; 2 means it is not
        // queued there.
        if (msgType.equals("duo_message")
                || msgType.equals("message_read_notify")) // 消息读取通知
        {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public boolean isWaitForActionEnd(Object msgObject) {
        // True only once a listener or notifyActionWasEnd has set WFAS_END. WFAS_DOING and any
        // other state still count as waiting.
        TbChatMessages msg = (TbChatMessages) msgObject;
        return TbChatMessages.WFAS_END == msg.waitForActionState;
    }

    /**
     * socket错误处理
     */
    @Override
    public void onTimeoutEvent(Packet packet) {
        // resendTime is raised before any check, so the first timeout sees 1 and the second sees
        // 2. A heartbeat restarts the core at 2. At 1 it is resent if the network is up; if not,
        // nothing happens until it times out again.
        boolean notify = true;
        packet.resendTime++; // 发送时间记数器

        if (packet.type.equals("client_heartbeat")) { // 心跳包
            if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
                LogUtils.i(TAG, "onTimeoutEvent->网络连接可用");
            } else {
                LogUtils.i(TAG, "onTimeoutEvent->网络连接不可用");
            }
            LogUtils.d(TAG, "hb->MESSAGE_HEARTBEAT.onTimeoutEvent");

            // 是否已经无效了
            if (packet.resendTime >= 2) {
                LogUtils.d(TAG,
                        "hb->MESSAGE_HEARTBEAT timeout restart the core service"); // 超过2次，重启服务
                mCoreContext.restart(); // 重启服务
            } else {
                // 网络正常，重新发送
                if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
                    mCoreContext.sendPacket(packet);
                    LogUtils.d(TAG, "hb->MESSAGE_HEARTBEAT network is ok,resend");
                } else {
                    LogUtils.d(TAG, "hb->MESSAGE_HEARTBEAT network is not ok , pause");
                }
            }
        } else {
            // For other packets, at 2 the packet is queued for resend and the core restarts. At 1
            // it is resent directly when the network is up, or queued when it is not. A
            // duo_message timing out offline for the first time is queued, keeps notify true, and
            // is broadcast with 1192.
            if (packet.resendTime >= 2) // 超过2次发送失败，直接通知重启socket
            {
                addResendPacket(packet); // 再次放入重发列表
                mCoreContext.restart();
            } else {
                // 网络正常，重新发送
                if (NetworkUtils.isNetworkAvailable(App.getAppContext())) {
                    mCoreContext.sendPacket(packet);
                    // Only a direct resend suppresses the failure state and broadcast.
                    notify = false;
                } else {
                    addResendPacket(packet); // 再次放入重发列表
                }
            }

            LogUtils.d(TAG, "TimeoutHandle.onTimeoutEvent.msgid=" + packet.id
                    + " # resendTime=" + packet.resendTime
                    + " # type=" + packet.type
                    + " # sendState=" + packet.sendState
                    + " # notify=" + notify);

            if (notify) {
                // SS_FAILED is set on every packet that was not resent directly. The broadcast only
                // fires for the types acceptTimeoutPacket allows, and heartbeats never reach this
                // branch.
                packet.sendState = Packet.SS_FAILED;
                // 是否接受超时数据包(比如: 发送消息过程超时失败)
                if (acceptTimeoutPacket(packet)) {
                    ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1192,
                            packet, null);
                }
            }
        }
    }

    /**
     * 处理全局消息
     *
     * @param map 消息集合(key=消息类型,value=消息实体)
     */
    @Override
    public void processIncomeGlobalMsg(Map<String, Object> map) {
        // Each entry is only logged; the presence branch is empty, so no entry changes any state.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String msgType = entry.getKey();
            LogUtils.d(TAG, "IncomeCharMsgProcessor-->>processIncomeGlobalMsg-->>msgType=" + msgType);

            if ("presence".equals(msgType)) // 在线状态，暂不处理
            {
            }
        }
    }

    /**
     * <b>处理收到的消息</b>
     */
    @Override
    public void processIncomeMsg(Queue<Object> processList, List<Object> waitList) {
        // Drains processList in order and skips non-chat objects and messages for another owner.
        // lastMsgMap keeps one message per sid for the recent-contact update at the end.
        Map<String, TbChatMessages> lastMsgMap = new HashMap<String, TbChatMessages>();
        Object polled;
        while ((polled = processList.poll()) != null) {
            if (!(polled instanceof TbChatMessages)) {
                continue;
            }
            TbChatMessages todo = (TbChatMessages) polled;
            // 消息主人变更了，丢弃数据
            if (!todo.mypin.equals(MyInfo.mMy.pin)) {
                LogUtils.d(TAG, "消息宿主变更.丢弃.entity=" + todo.toString());
                continue;
            }
            LogUtils.d(TAG, "processIncomeMsg.process.entity=" + todo.toString());
            // A message goes ahead when no wait was requested or its wait has already ended.
            if ((!todo.waitForAction) || TbChatMessages.WFAS_END == todo.waitForActionState) {
                // 已读回执：将对应的消息设置为已读
                if (1 == todo.role) {
                    // A role 1 entry is a read receipt: its mid names the message with the same
                    // sid whose rawMid equals it. Still-queued messages are searched first, then
                    // waitList. A match is marked read in memory and clears updateDBIf. For
                    // example, a receipt with sid "s" and mid 42 marks the queued message with sid
                    // "s" and rawMid 42.
                    boolean updateDBIf = true;

                    // 过滤更新消息队列中的数据
                    Object temp;
                    TbChatMessages _todo;
                    for (Iterator<Object> processIter = processList.iterator(); processIter
                            .hasNext(); ) {
                        temp = processIter.next();
                        _todo = (TbChatMessages) temp;
                        // 原始消息主ID=读取到消息主ID
                        if (todo.sid.equals(_todo.sid)
                                && todo.mid == _todo.rawMid) {
                            _todo.state = TbChatMessages.MS_READ;
                            updateDBIf = false;
                            break;
                        }
                    }

                    // 过滤更新等待异步操作的消息
                    if (updateDBIf) {
                        for (Iterator<Object> waitIter = waitList.iterator(); waitIter.hasNext(); ) {
                            temp = waitIter.next();
                            _todo = (TbChatMessages) temp;
                            // 原始消息主ID=读取到消息主ID
                            if (todo.sid.equals(_todo.sid)
                                    && todo.mid == _todo.rawMid) {
                                _todo.state = TbChatMessages.MS_READ;
                                updateDBIf = false;
                                break;
                            }
                        }
                    }

                    // 该会话的最后一条消息已被读取时标为已读
                    TbChatMessages lastEntity = lastMsgMap.get(todo.sid);
                    // A receipt whose mid is at or past the collected latest message's rawMid
                    // marks that entry read. For example, a stored rawMid of 40 with a receipt mid
                    // of 42 is marked read.
                    if (lastEntity != null
                            && lastEntity.rawMid <= todo.mid) {
                        lastEntity.state = TbChatMessages.MS_READ;
                    }

                    // An unmatched receipt is stored only when the sid has no entry yet, so it
                    // never replaces a chat message already collected for that session.
                    if (updateDBIf
                            && !lastMsgMap.containsKey(todo.sid)) {
                        lastMsgMap.put(todo.sid, todo);
                    }

                    LogUtils.d(TAG, "processIncomeMsg.updateMsgStateToRead.sessionKey.msg="
                            + todo.toString());

                    // 取消已读聊天通知
                    NotifyUtils.getInst().cancelForID(todo.sessionKey.hashCode());
                } else {
                    LogUtils.d(TAG, "processIncomeMsg.enter.ROLE_MESSAGE");

                    // For messages allowed to refresh recent contacts, the highest rawMid per sid
                    // wins. Arrivals of 10, then 12, then 11 leave 12 stored.
                    if (todo.refreshContactLastMsg) { // 可更新最近联系人记录
                        TbChatMessages lastEntity = lastMsgMap.get(todo.sid);
                        if (lastEntity == null) {
                            lastMsgMap.put(todo.sid, todo);
                        } else {
                            if (todo.rawMid > lastEntity.rawMid) {
                                lastMsgMap.put(todo.sid, todo);
                            }
                        }
                    }

                    // 设置消息的未读标识
                    formatMsgUnreadState(todo);

                    // 格式化时间
                    formatMsgDateTime(todo);

                    // 问诊结束或取消的系统消息标为已读
                    try {
                        // The unread state is set before this check, so the two system texts for
                        // an ended or cancelled consultation override it with MS_READ.
                        if ("text".equals(todo.type)
                                && "sys".equals(todo.render)
                                && ("问诊已结束".equals(todo.content)
                                || "问诊已取消".equals(todo.content))) {
                            todo.state = TbChatMessages.MS_READ;
                        }
                        LogUtils.d(TAG, "processIncomeMsg.save.msg=" + todo.toString());
                        // A save that returns true broadcasts 1165. A false result is logged as an
                        // existing message and broadcasts nothing. Any exception is logged and
                        // reported through TCrashLog, and the drain goes on with the next message.
                        if (DbHelper.saveChatMessage(todo)) {
                            // 通知应用层已经获得消息
                            ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1165, todo, null);
                            LogUtils.d(TAG,
                                    "IncomeCharMsgProcessor-->>save message was successsul->"
                                            + todo.toString());
                        } else {
                            LogUtils.d(TAG,
                                    "IncomeCharMsgProcessor-->>save message was exist->"
                                            + todo.toString());
                        }
                    } catch (Exception e) {
                        LogUtils.e(TAG, String.format("Exception:DbHelper.batchSaveChatMsg() %s", e.toString()));
                        new TCrashLog(String.format("DbHelper.saveChatMessage()3 %s", e.toString())).execute();
                    }
                }
            } else // 等待异步操作结束
            {
                // The pending message is moved to waitList and the drain stops. Later messages
                // stay in processList in their original order for a later call.
                waitList.add(todo);
                break;
            }
        }

        // 更新最近联系人
        if (!lastMsgMap.isEmpty()) {
            // This still runs when the drain stopped early, so sessions handled before the pending
            // message are refreshed.
            updateRecentContactLastMsg(lastMsgMap);
        }
    }

    /**
     * 处理收到消息
     */
    @Override
    public void processReceivedPacket(Object packetObject) {
        // The cast assumes every received packet is a BaseMessage.
        mReceivedProcessor.processPacket((BaseMessage) packetObject);
    }

    /**
     * src客户端发送给dst的信息,信息内容，将内容封装给其他的方法处理
     */
    @Override
    public void processSendPacket(Object packetObject) {
        mSendProcessor.processPacket((BaseMessage) packetObject);
    }

    /**
     * 推入收到的消息
     */
    @Override
    public void putIncomeMsg(String packetType, Object packetObject) {
        // Only packets that incomeMsgType classifies as 1 are queued. Presence and every other
        // type are left unhandled.
        if (1 == incomeMsgType(packetType)) {
            mUtilsIncomePacket.putMsg(packetType, packetObject);
        } else {
            if (packetType.equals("presence")) {
                // 在线状态，暂不处理
            }
        }
    }

    /**
     * socket数据转换成本地对象
     */
    @Override
    public BaseMessage castToLocalObject(String packetStream) {
        return MessageFactory.toSocketMessage(packetStream);
    }

    /**
     * 创建心跳的对象
     *
     * @return 心跳包数据
     */
    @Override
    public BaseMessage createHeartbeatObject(UserInfo userInfo) {
        // A null user returns null and leaves the cached heartbeat unchanged. Otherwise a fresh
        // heartbeat is built from aid and pin and replaces the cache.
        BaseMessage base = null;
        if (userInfo != null) {
            base = MessageFactory.createHeartbeatMsg(userInfo.aid, userInfo.pin);
            mHeartbeatObject = base;
        }
        return base;
    }

    /**
     * Runs the download on a new thread that is already started when it is returned. If a file
     * already exists at thumbnailPath, no request is made. The callback, if any, receives the
     * result on that thread; it is 0 when no download ran.
     */
    public static Thread downloadThumbnail(final TbChatMessages waitActionMsg, final DownloadImgCallback callback) {
        waitActionMsg.waitForActionState = TbChatMessages.WFAS_DOING;
        Thread thread = new Thread() {
            @Override
            public void run() {
                int result = 0;

                // 判断文件是否存在
                if (!CoreCommonUtils.isFileExist(waitActionMsg.thumbnailPath)) {
                    // The post-decrement test lets the body run for 3, 2 and 1 and stop at 0, so
                    // at most three attempts.
                    int recallTimes = 3;

                    while (recallTimes-- > 0) {
                        InputStream is = null;

                        try {
                            String photoUrl = waitActionMsg.thumbnailUrl;
                            HttpURLConnection conn;

                            // 轮询重定向
                            while (true) {
                                // Each 302 or 301 response's Location header becomes the next URL.
                                // Any other status ends the loop with conn holding the final
                                // response.
                                URL imgUrl = new URL(photoUrl);
                                conn = (HttpURLConnection) imgUrl.openConnection();

                                //设置为可以重定向
                                conn.setInstanceFollowRedirects(true);

                                //检测是否已经重定向
                                if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP
                                        || conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                                    photoUrl = conn.getHeaderField("Location");
                                } else {
                                    break;
                                }
                            }

                            // Any status from 200 to 206 counts as reachable. The body is written
                            // to thumbnailPath, and the retries end whatever onDownloadComplete
                            // returns.
                            if (conn.getResponseCode() >= HttpURLConnection.HTTP_OK
                                    && conn.getResponseCode() <= HttpURLConnection.HTTP_PARTIAL) {
                                is = conn.getInputStream();
                                result = onDownloadComplete(waitActionMsg, is);
                                break;
                            } else {
                                LogUtils.d("TAG", "downloadThumbnail.Response Code: " + conn.getResponseCode());
                            }
                        } catch (Throwable e) {
                            // Any throwable, including a bad URL or an I/O error, closes a stream
                            // opened in this attempt and moves on to the next attempt.
                            LogUtils.d("TAG", "downloadThumbnail.Exception:" + e.toString());
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (Exception e1) {
                                }
                            }
                            e.printStackTrace();
                        }
                    }
                }

                if (callback != null) callback.onComplete(result, waitActionMsg);
            }
        };
        thread.start();
        return thread;
    }

    /**
     * Called once per download, on the download thread rather than the main thread, with
     * onDownloadComplete's result and the message.
     */
    public interface DownloadImgCallback {
        void onComplete(int result, TbChatMessages msg);
    }
}

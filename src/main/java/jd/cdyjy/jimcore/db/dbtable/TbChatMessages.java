/*
 * Defines the chat_message table row and converts between it and the TCP chat protocol messages.
 * Received or sent protocol messages enter through convertToTbChatMsg, which picks fillUpMsgChat
 * or fillDownMsgChat by the message's runtime class. Database rows enter through the two cursor
 * loaders. Rows leave for the network through convertTbMSGToTcpUpChatMessage. The conversions read
 * the shared logged-in identity in MyInfo.mMy and fall back to ServerTime when a message has no
 * datetime. Fields marked @Transient hold UI, playback and consultation state that is kept out of
 * the table.
 */
package jd.cdyjy.jimcore.db.dbtable;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Locale;

import jd.cdyjy.jimcore.core.dblib.annotation.Column;
import jd.cdyjy.jimcore.core.dblib.annotation.Table;
import jd.cdyjy.jimcore.core.dblib.annotation.Transient;
import jd.cdyjy.jimcore.core.dblib.entity.TbBase;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownMessageChat;
import jd.cdyjy.jimcore.tcp.protocol.inquire.Doctor;
import jd.cdyjy.jimcore.tcp.protocol.inquire.Patient;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

/**
 * Two indexes are created with the table: a lookup index on (mypin, sessionKey, state) and a
 * unique index on (msgid, rawMid), so SQLite rejects a second row with the same msgid and rawMid
 * pair.
 */
@Table(name = "chat_message",
       execAfterTableCreated = "CREATE INDEX idx2 ON chat_message (mypin,sessionKey,state);"
       + "CREATE UNIQUE INDEX IF NOT EXISTS u8 ON chat_message (msgid,rawMid)")
public class TbChatMessages extends TbBase implements Serializable {
    public static final String VOICE_KIND = "voice";//语音
    public static final String AUDIO_KIND = "spx";

    // 文件下载相关状态
    public static final int MS_DOWNLOAD_FILE_NORMAL  = -1;//文件正常
    public static final int MS_DOWNLOAD_FILE_NULL    = 0;//文件失效
    public static final int MS_DOWNLOAD_FAIL    = 2;//下载失败
    public static final int MS_DOWNLOAD_START    = 3;//开始下载，显示进度
    public static final int MS_DOWNLOAD_TIPS     = 4;//显示 点击下载
    public static final int MS_DOWNLOAD_SUCCESS  = 1;//下载成功
    //上传相关
    public static final int MS_UPLOAD_START    = 8;//开始上传，显示进度
    public static final int MS_UPLOAD_FAIL    = 6;//上传失败
    public static final int MS_UPLOAD_CANCEL    = 7;//取消上传
    public static final int MS_UPLOAD_SUCCESS  = 5;//上传成功


    //语音还未读、已读
    public static final int MS_AUDIO_UNREAD    = 9;//语音文件未读
    public static final int MS_AUDIO_READ    = 10;//语音文件已读

    //raw消息
    public static final int MS_READ     = 0;// RAW_MESSAGE 已读
    /**
     * These raw-message codes go in state, while the download, upload and audio codes above go in
     * attachmentState, so equal numbers in the two groups (0, 1, 2 and more) do not clash.
     */
    public static final int MS_UNREAD     = 1;// RAW_MESSAGE 未读
    public static final int MS_SENDING    = 2;// RAW_MESSAGE 发送中
    public static final int MS_SENT       = 3;// RAW_MESSAGE 已发送待确认
    public static final int MS_FAILED     = 4;// RAW_MESSAGE 确认失败
    public static final int MS_RECEIVED  = 5;// RAW_MESSAGE 已收到
    public static final int MS_UPLOADING = 6;// 上传中
    public static final int MS_DRAFT     = 11;// 草稿

    //消息的方向
    public static final int DIRECTION_UP = 1;//上行
    public static final int DIRECTION_DOWN = 2;//下行

    //消息类型
    public static final int MT_CHAT = 0;//单聊
    public static final int MT_NOTICE = 1;//系统
    /**
     * Indexed by file status code: entries 0 through 8 line up with MS_DOWNLOAD_FILE_NULL (0) up
     * to MS_UPLOAD_START (8), e.g. MS_UPLOAD_FAIL = 6 picks "上传失败". MS_DOWNLOAD_FILE_NORMAL (-1)
     * has no entry and would throw ArrayIndexOutOfBoundsException if used as an index.
     */
    public static final String [] MS_FILE_MSG_EXPLAIN = {"文件失效",
                                                         "下载完成",
                                                         "下载失败",
                                                         "开始下载",
                                                         "点击下载",
                                                         "上传成功",
                                                         "上传失败",
                                                         "取消上传",
                                                         "开始上传"
    };

    public static final int WFAS_WAITING = 0;
    public static final int WFAS_DOING = 1;
    public static final int WFAS_END = 2;

    @Transient
    public transient boolean isAudioPlaying;//是否正在进行语音播放

    @Transient
    public transient boolean isGifLoad;//是否已经加载过gif了
    @Transient
    public transient boolean fileImg;

    /**
     * rawMid forms the unique key together with msgid; fillDownMsgChat falls back to mid when the
     * body carries no positive rawMid.
     */
    @Column(column = "rawMid")
    public long rawMid = 0;
    @Column(column = "msgid")
    public String msgid;//消息id号

    @Column(column = "ext")
    public String ext;

    @Expose
    @Column(column = "msgType")
    public int msgType = -1;

    @Expose
    @Column(column = "diag_id")
    public String diag_id;
    @Expose
    @Transient
    public Doctor doctor;
    @Expose
    @Transient
    public Patient patient;
    @Expose
    @Column(column = "diag_stu")
    @Transient
    public int diag_stu;
    @Expose
    @Transient
    public int diag_business_type;
    @Expose
    @Transient
    public int diag_service_type;

    @Column(column = "mypin")
    public String mypin;
    /**
     * 会话标识：上行消息为 to，下行消息为对方的 pin
     */
    @Column(column = "sessionKey")
    public String sessionKey;
    @Column(column = "direction")
    public int direction;
    @Column(column = "state")
    public int state;
    @Column(column = "from2")
    public String from2;
    @Column(column = "to2")
    public String to2;
    @Column(column = "gid")
    public String gid;
    @Column(column = "groupKind")
    public String groupKind;
    @Column(column = "mid")
    public long mid;
    @Column(column = "mt")
    public int mt = MT_CHAT;//消息类型（系统消息 or 单聊消息）
    @Column(column = "datetime")
    public String datetime;
    @Column(column = "content")
    public String content;
    @Column(column = "mode")
    public int mode;

    @Column(column = "type")
    public String type;
    @Column(column = "name")
    public String name;
    @Column(column = "size")
    public long size;
    @Column(column = "url")
    public String url;

    @Column(column = "duration")
    public int duration;

    @Column(column = "localPath")
    public String localPath;

    @Column(column = "app")
    public String app;

    @Column(column = "clientType")
    public String clientType;

    @Transient
    public byte[] mFFtData;

    @Column(column = "thumbnailPath")
    public String thumbnailPath;
    @Column(column = "thumbnailUrl")
    public String thumbnailUrl;
    @Column(column = "thumbnailWidth")
    public int thumbnailWidth;
    @Column(column = "thumbnailHeight")
    public int thumbnailHeight;


    @Column(column = "desc")
    public String desc;
    @Column(column = "elapse")
    public long elapse;
    @Column(column = "attachmentState")
    public int attachmentState;//下载状态

    @Transient
    public boolean waitForAction = false;//等待处理的行为
    /**
     * volatile, so a write from one thread is visible to readers on others; it starts at 0, the
     * same value as WFAS_WAITING.
     */
    @Transient
    public volatile int waitForActionState = 0;

    //临时成员
    @Transient
    public transient Bitmap imgBit;
    @Transient
    public boolean checked = false;

    @Transient
    public transient CharSequence smileyMsg;
    @Transient
    public transient CharSequence tipMsg;
    @Transient
    public transient int smilyMsgResId;

    @Transient
    public boolean refreshContactLastMsg = true;
    /**
     * Defaults to ROLE_MESSAGE (0); toString prints it with the other fields.
     */
    @Transient
    public int role = 0;

    //询诊消息模板
    @Column(column = "template_id")
    public String templateId;
    @Column(column = "render")
    public String render;

    @Column(column = "diag_name")
    public String diag_name;
    @Column(column = "diag_sex")
    public int diag_sex;
    @Column(column = "diag_age")
    public String diag_age;
    @Column(column = "diag_case")
    public String diag_case;
    @Column(column = "rx_url")
    public String rx_url;
    @Column(column = "rx_id")
    public String rx_id;
    @Column(column = "sid")
    public String sid;
    @Column(column = "physical_date")
    public String physicalDate;
    @Column(column = "physical_org")
    public String physicalOrg;
    @Column(column = "records_url")
    public String medicalRecordsUrl;


    public static final int ROLE_MESSAGE = 0;
    public static final int ROLE_REFRESH_UNREAD = 1;

    // 界面上用的变量
    @Transient
    public String showDatetime;//显示时间
    @Transient
    public transient int progress;// 上传下载的 进度
    @Transient
    public transient Object downLoadProgressListener;
    @Transient
    public transient Object upLoadProgressListener;
    @Transient
    public transient int showWidth;// 界面消息框显示的宽
    @Transient
    public transient int showHeight;// 界面消息框显示的高
    @Transient
    public transient ImageView audioAnimation;//仅供界面使用

    /**
     * Overwrites this object's fields with src's values, plus isAudioPlaying. id, rawMid, ext, mt,
     * clientType, thumbnailUrl and the thumbnail sizes are not copied. Neither are sid,
     * templateId, or the diag_*, rx_*, physical* and medicalRecordsUrl fields, so those keep
     * whatever this object already held.
     */
    public void copySelf(TbChatMessages src) {
        mypin = src.mypin;
        direction = src.direction;
        msgid = src.msgid;
        state = src.state;
        from2 = src.from2;
        to2 = src.to2;
        gid = src.gid;
        content = src.content;
        groupKind = src.groupKind;
        mode = src.mode;
        mid = src.mid;
        datetime = src.datetime;
        name = src.name;
        size = src.size;
        type = src.type;
        url = src.url;
        duration = src.duration;
        thumbnailPath = src.thumbnailPath;
        localPath = src.localPath;
        isAudioPlaying = src.isAudioPlaying;
        desc = src.desc;
        elapse = src.elapse;
        attachmentState = src.attachmentState;
        attachmentState = src.attachmentState;
        sessionKey = src.sessionKey;
        msgType = src.msgType;
        render = src.render;
        app = src.app;
    }

    /**
     * 将dblib的查询结果复制到实体对象中
     */
    public static TbChatMessages createFromDatabaseCursor(@NonNull Cursor cursor) {
        // Reads only id, diag_id, content, sid, mid and datetime, by column name, so the cursor
        // must include all six; getColumnIndex returns -1 for a missing one. Every other field
        // keeps its default, e.g. state 0 and msgType -1.
        TbChatMessages target = new TbChatMessages();

        target.id = cursor.getLong(cursor.getColumnIndex("id"));
        target.diag_id = cursor.getString(cursor.getColumnIndex("diag_id"));
        target.content = cursor.getString(cursor.getColumnIndex("content"));
        target.sid = cursor.getString(cursor.getColumnIndex("sid"));
        target.mid = cursor.getLong(cursor.getColumnIndex("mid"));
        target.datetime = cursor.getString(cursor.getColumnIndex("datetime"));

        return target;
    }

    @Deprecated
    public static TbChatMessages loadFromDatabaseCursor(Cursor cursor) {
        // Reads columns by position 0 to 43, so the query must select exactly this column order. A
        // projection in another order puts values into the wrong fields without any error.
        TbChatMessages message = new TbChatMessages();
        message.id = cursor.getInt(0);
        message.mypin = cursor.getString(1);
        message.sessionKey = cursor.getString(2);
        message.ext = cursor.getString(3);
        message.direction = cursor.getInt(4);
        message.state = cursor.getInt(5);
        message.msgid = cursor.getString(6);
        message.from2 = cursor.getString(7);
        message.to2 = cursor.getString(8);
        message.gid = cursor.getString(9);
        message.content = cursor.getString(10);
        message.groupKind = cursor.getString(11);
        message.mode = cursor.getInt(12);
        message.mid = cursor.getLong(13);
        message.rawMid = cursor.getLong(14);
        message.datetime = cursor.getString(15);
        message.msgType = cursor.getInt(16);
        message.name = cursor.getString(17);
        message.size = cursor.getInt(18);
        message.type = cursor.getString(19);
        message.url = cursor.getString(20);
        message.duration = cursor.getInt(21);
        message.thumbnailPath = cursor.getString(22);
        message.localPath = cursor.getString(23);
        message.desc = cursor.getString(24);
        message.elapse = cursor.getLong(25);
        message.attachmentState = cursor.getInt(26);
        message.mt = cursor.getInt(27);
        message.thumbnailUrl = cursor.getString(28);
        message.thumbnailWidth = cursor.getInt(29);
        message.thumbnailHeight = cursor.getInt(30);
        //询诊数据
        message.diag_name = cursor.getString(31);
        message.diag_sex = cursor.getInt(32);
        message.diag_age = cursor.getString(33);
        message.diag_case = cursor.getString(34);
        message.diag_id = cursor.getString(35);
        message.templateId = cursor.getString(36);
        message.rx_url = cursor.getString(37);
        message.rx_id = cursor.getString(38);
        message.sid = cursor.getString(39);
        message.physicalDate = cursor.getString(40);
        message.physicalOrg = cursor.getString(41);
        message.medicalRecordsUrl = cursor.getString(42);
        message.render = cursor.getString(43);
        return message;
    }

    public BaseMessage convertTbMSGToTcpUpChatMessage() {
        // Builds the upload body from this row. Thumbnail height, width and duration go out as
        // decimal strings, e.g. duration 12 becomes "12" and an unset width becomes "0".
        TcpUpMessageChat.Body bdy = new TcpUpMessageChat.Body();
        bdy.type = this.type;
        bdy.content = this.content;
        bdy.url = this.url;
        bdy.height = String.valueOf(this.thumbnailHeight);
        bdy.width = String.valueOf(this.thumbnailWidth);
        bdy.duration = String.valueOf(this.duration);
        bdy.ext = this.ext;
        bdy.localFilePath = this.localPath;
        bdy.thumbnailPath = this.thumbnailPath;
        // Chat info, carrying sid and diag_id, is attached only when sid is non-empty; otherwise
        // chatinfo is left unset.
        if (!TextUtils.isEmpty(this.sid)) {
            bdy.chatinfo = new TcpDownMessageChat.ChatInfo();
            bdy.chatinfo.sid = this.sid;
            bdy.chatinfo.diagId = this.diag_id;
        }
        // The sender's aid comes from the shared MyInfo.mMy, so a logged-in identity must be
        // present. The row's state is passed through as the message status.
        return new TcpUpMessageChat(this.msgid, MyInfo.mMy.aid, this.from2, this.to2, this.datetime, this.state, bdy);
    }

    /**
     * Dispatches on the runtime class: an up message fills an up-direction row, and a down message
     * fills a down-direction row. Any other type returns null at once. When the matched message
     * has a null body, dest stays null.
     */
    public static TbChatMessages convertToTbChatMsg(String mypin, BaseMessage src) {
        TbChatMessages dest = null;
        if (src instanceof TcpUpMessageChat) {
            TcpUpMessageChat tmsg = (TcpUpMessageChat)src;
            if (tmsg.mBody != null) {
                dest = new TbChatMessages();
                dest.mypin = mypin;
                dest.fillUpMsgChat(tmsg);
            }
        } else if (src instanceof TcpDownMessageChat) {
            TcpDownMessageChat tmsg = (TcpDownMessageChat)src;
            if (tmsg.mBody != null) {
                dest = new TbChatMessages();
                dest.mypin = mypin;
                dest.fillDownMsgChat(tmsg);
            }
        } else {
            return null;
        }

        // Called only after a fill method has run, so CoreCommonUtils.formatMessageType sees the
        // filled type and content.
        CoreCommonUtils.formatMessageType(dest);

        return dest;
    }

    /**
     * Fills this row from a received message and returns its body for callers that need body
     * fields not stored here. Pins are lowercased and the row starts as MS_UNREAD. A missing id
     * falls back to a generated id, and a missing datetime falls back to the server time.
     */
    public TcpDownMessageChat.Body fillDownMsgChat(TcpDownMessageChat tmsg) {
        TcpDownMessageChat.Body bdy = (TcpDownMessageChat.Body) tmsg.mBody;
        this.direction = TbChatMessages.DIRECTION_DOWN;
        this.msgid = (TextUtils.isEmpty(tmsg.id) ? MessageFactory.createMsgId() : tmsg.id);
        this.state = MS_UNREAD;
        if (tmsg.from != null) {
            this.from2 = tmsg.from.pin.toLowerCase();
        }
        if (tmsg.to != null) {
            this.to2 = tmsg.to.pin.toLowerCase();
        }
        try{
            this.duration = Integer.parseInt(bdy.duration);
        } catch (Exception ex) {
            // duration 不是数字时保持原值
        }
        if (tmsg.datetime == null)
            this.datetime = ServerTime.getServerTime();
        else
            this.datetime = tmsg.datetime;
        this.mid = tmsg.mid;
        // chatinfo supplies the consultation ids and the doctor and patient objects. When it has
        // no patient object, one is built holding only patientName.
        if (bdy.chatinfo != null) {
            this.sid = bdy.chatinfo.sid;
            this.diag_id = bdy.chatinfo.diagId;
            this.diag_stu = bdy.chatinfo.diagStu;
            this.diag_business_type = bdy.chatinfo.diagBusinessType;
            this.diag_service_type = bdy.chatinfo.diagServiceType;

            this.doctor = bdy.chatinfo.doctor;
            this.patient = bdy.chatinfo.patient;
            if (this.patient == null) {
                this.patient = new Patient();
                this.patient.setName(bdy.chatinfo.patientName);
            }
            LogUtils.e("TTT", "---------fillDownChat diagId  = " + bdy.chatinfo.diagId);
        }
        // Example: a body rawMid of 0 with mid 5021 gives rawMid 5021. This keeps rawMid
        // meaningful for the unique (msgid, rawMid) index whenever mid is positive.
        this.rawMid = bdy.rawMid;
        if (this.rawMid <= 0) {
            this.rawMid = tmsg.mid;
        }
        this.type = bdy.type;
        this.content = bdy.content;
        this.render = bdy.render;
        // type and content are assigned first because the voice and image checks read them from
        // this row. Voice messages start with attachmentState MS_AUDIO_UNREAD.
        if (CoreCommonUtils.isVoiceMsg(this)) {
            attachmentState = MS_AUDIO_UNREAD;
        }
        this.url = bdy.url;
        if (CoreCommonUtils.isImgMsg(this)) {
            this.url = CoreCommonUtils.formatImgUrl(this.url);
        }
        // The session key is the other party. When the message is addressed to the logged-in pin,
        // the sender keys it; otherwise the recipient does. E.g. from "a1" to my pin gives
        // sessionKey "a1".
        if (to2.equals(MyInfo.mMy.pin)) {
            this.sessionKey = this.from2.toLowerCase();
        } else {
            this.sessionKey = this.to2.toLowerCase();
        }
        this.ext = bdy.ext;
        // A received row starts with no local file, whatever this object held before.
        this.localPath = null;
        if (bdy.template != null) {
            this.templateId = bdy.template.nativeId;
        }
        // Template data takes precedence over earlier values. For the first listed template id,
        // the case text is data.content. For the second, data.content replaces the message content
        // and diag_case is left unset. Any other template takes data.cause.
        if (bdy.data != null) {
            this.diag_name = bdy.data.nickname;
            this.diag_age = bdy.data.age;
            this.diag_sex = bdy.data.gendar;
            if ("00010001".equals(this.templateId)) {
                this.diag_case = bdy.data.content;
            } else if ("00010008".equals(this.templateId)) {
                //病例导入消息
                this.content = bdy.data.content;
                this.medicalRecordsUrl = bdy.data.medicalRecordsUrl;
            } else {
                this.diag_case = bdy.data.cause;
            }

            // Runs after chatinfo was read, so template data replaces the chatinfo diag_id, even
            // when the template's value is null.
            this.diag_id = bdy.data.diagId;//模板有diagid
            this.rx_url = bdy.data.rxUrl;
            this.rx_id = bdy.data.rxId;
            this.physicalDate = bdy.data.physicalTimeToStr;
            this.physicalOrg = bdy.data.physicalOrgName;
            this.medicalRecordsUrl = bdy.data.medicalRecordsUrl;
        }
        return bdy;
    }

    /**
     * Fills this row from an outgoing message. State comes from the message's own status rather
     * than MS_UNREAD, and sessionKey is simply the lowercased recipient. The local and thumbnail
     * paths are kept from the body instead of being cleared.
     */
    public void fillUpMsgChat(TcpUpMessageChat tmsg) {
        TcpUpMessageChat.Body bdy = (TcpUpMessageChat.Body) tmsg.mBody;
        this.direction = TbChatMessages.DIRECTION_UP;
        this.msgid = (TextUtils.isEmpty(tmsg.id) ? MessageFactory.createMsgId() : tmsg.id);
        this.state = tmsg.status;
        if (tmsg.from != null) {
            this.from2 = tmsg.from.pin.toLowerCase();
        }
        if (tmsg.to != null) {
            this.to2 = tmsg.to.pin.toLowerCase();
        }
        try{
            this.duration = Integer.parseInt(bdy.duration);
        } catch (Exception ex) {
            // duration 不是数字时保持原值
        }
        // A message without a datetime is stamped with the current server time.
        if (tmsg.datetime != null)
            this.datetime = tmsg.datetime;
        else
            this.datetime = ServerTime.getServerTime();
        this.type = bdy.type;
        this.url = bdy.url;
        this.content = bdy.content;
        this.ext = bdy.ext;
        this.sessionKey = this.to2;
        this.localPath = bdy.localFilePath;
        this.thumbnailPath = bdy.thumbnailPath;
        // Only sid and diag_id are taken from chatinfo; doctor, patient and the diag type fields
        // stay unset for up rows.
        if (bdy.chatinfo != null) {
            this.sid = bdy.chatinfo.sid;
            this.diag_id = bdy.chatinfo.diagId;//模板有diagid
        }
    }

    @Override
    public String toString() {
        // Locale.CHINA fixes the number format regardless of device locale. hashKey is
        // sessionKey.hashCode(), or 0 when sessionKey is null.
        return String.format(Locale.CHINA, "id=[%d] # key=[%s] # groupKind=[%s] # from=[%s] # to=[%s] # mid=[%d] # rawMid=[%d] # datetime=[%s] # content=[%s] # state=[%d] # mode=[%d] # role=[%d] # msgid=[%s] # ext=[%s] # mypin=[%s] # hashKey=[%d]",
                             this.id,
                             this.sessionKey,
                             this.groupKind,
                             this.from2,
                             this.to2,
                             this.mid,
                             this.rawMid,
                             this.datetime,
                             this.content,
                             this.state,
                             this.mode,
                             this.role,
                             this.msgid,
                             this.ext,
                             this.mypin,
                             sessionKey == null ? 0 : sessionKey.hashCode()
                   );
    }

}

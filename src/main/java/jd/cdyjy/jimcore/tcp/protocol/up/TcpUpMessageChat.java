/*
 * Builds and carries an outgoing chat message. Builder keeps the envelope values (message id, aid,
 * sender, receiver, time, status) in its own fields and writes content values straight into a Body
 * it creates up front. create() then fills a missing id, aid and sender and hands everything to
 * the constructor. The constructor passes the envelope to BaseMessage with a fixed message type
 * and app string and stores the Body. status, imageType and the two local path fields are
 * transient, so Java serialization and Gson's default settings leave them out.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.dblib.annotation.Transient;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.down.TcpDownMessageChat;
import jd.cdyjy.jimcore.tcp.protocol.inquire.Patient;

/**
 * 发送消息
 *
 */
public class TcpUpMessageChat extends BaseMessage {
    private static final String TAG = TcpUpMessageChat.class.getSimpleName();

    private static final long serialVersionUID = 1L;

    /**
     * Wire body of the chat message; every Builder setter other than the envelope ones writes into
     * one instance of it.
     */
    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName(value = "content")
        public String content;
        @Expose
        @SerializedName(value = "uuid")
        public String uuid;
        @Expose
        @SerializedName(value = "type")
        public String type;

        @Expose
        @SerializedName(value = "ext")
        public String ext;

        /**
         * 发送语音时的时长
         */
        @Expose
        @SerializedName(value = "duration")
        public String duration;

        /**
         * Builder has no setter for this, so it stays null unless a caller assigns it on the Body
         * directly.
         */
        @Expose
        @SerializedName(value = "action")
        public TcpDownMessageChat.Action action;

        /**
         * Builder always creates this object, which lets setters such as setDiagId write into it
         * without a null check.
         */
        @Expose
        @SerializedName(value = "chatinfo")
        public TcpDownMessageChat.ChatInfo chatinfo;

        @Expose
        @SerializedName(value = "url")
        public String url;
        @Expose
        @SerializedName(value = "width")
        public String width;
        @Expose
        @SerializedName(value = "height")
        public String height;
        @Expose
        @SerializedName(value = "render")
        public String render;
        @Expose
        @SerializedName(value = "thumbnail")
        public String thumbnail;

        @Expose
        @SerializedName(value = "format")
        public String format;

        /**********************************************
         * 注意：以下字段不参与序列化和反序列化
         **********************************************
         */
        @Transient
        public transient String localFilePath;
        @Transient
        public transient String thumbnailPath;
    }

    public TcpUpMessageChat()
    {

    }

    /**
     * Passes the envelope values to BaseMessage with the chat type fixed, then stores the body and
     * the client-side status.
     */
    public TcpUpMessageChat(String id, String aid, String from, String to,
                            String datetime, int status, Body mBody) {
        super(id, aid, from, to, "duo_message", "jd.dyf", null, datetime);
        this.mBody = mBody;
        this.status = status;
    }

    /**
     * 该字段不需要参与序列化和反序列化，所以使用transient声明
     */
    transient public int status;
    /**
     * 上传图片时使用，该字段不需要参与序列化和反序列化，所以使用transient声明
     */
    transient public int imageType;

    /**
     * Fluent builder: each setter returns this, so calls chain and end with create(). A Builder
     * keeps a single Body, so calling create() twice yields two messages that share the same Body
     * object.
     */
    public static class Builder {
        private Body messageBody;
        private String msgId;
        private String from;
        private String aid;
        private String to;
        private String datetime;
        private int status;

        public Builder() {
            messageBody = new Body();
            messageBody.chatinfo = new TcpDownMessageChat.ChatInfo();
        }

        /**
         * 消息ID，一般不需要设置，为空时自动生成
         *
         * @param msgId 消息ID
         */
        public Builder setMessageId(String msgId) {
            this.msgId = msgId;
            return this;
        }

        public Builder setAid(String aid) {
            this.aid = aid;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setDateTime(String datetime) {
            this.datetime = datetime;
            return this;
        }

        public Builder setType(String type) {
            messageBody.type = type;
            return this;
        }

        public Builder setContent(String content) {
            messageBody.content = content;
            return this;
        }

        public Builder setExt(String ext) {
            messageBody.ext = ext;
            return this;
        }

        /**
         * Stores the duration as its decimal text, for example 15 becomes the string 15, because
         * Body.duration is a string field.
         */
        public Builder setDuration(long duration) {
            messageBody.duration = String.valueOf(duration);
            return this;
        }

        /**
         * Writes into the chatinfo created in the Builder constructor, as setVenderId,
         * setDoctorPin, setSid and setPatient also do.
         */
        public Builder setDiagId(String diagId) {
            messageBody.chatinfo.diagId = diagId;
            return this;
        }

        /**
         * 消息发送状态
         */
        public Builder setMessageStatus(int status) {
            this.status = status;
            return this;
        }

        /**
         * 填充ChatInfo的venderId
         */
        public Builder setVenderId(long venderId) {
            messageBody.chatinfo.venderId = venderId;
            return this;
        }

        /**
         * 填充ChatInfo的doctorPin
         */
        public Builder setDoctorPin(String pin) {
            messageBody.chatinfo.doctorPin = pin;
            return this;
        }

        /**
         * 填充ChatInfo的sid
         */
        public Builder setSid(String sid) {
            messageBody.chatinfo.sid = sid;
            return this;
        }

        /**
         * 填充ChatInfo的患者信息，包括:
         * <p>
         * patientId，患者ID
         * patientName，患者姓名
         * patientSex，患者性别
         * patientAgeString，患者年龄字符串表述
         */
        public Builder setPatient(final Patient patient) {
            // A null patient leaves the existing patient fields unchanged rather than clearing
            // them.
            if (patient != null) {
                messageBody.chatinfo.patientId = patient.getPatientId();
                messageBody.chatinfo.patientName = patient.getName();
                messageBody.chatinfo.patientAgeString = patient.getAge();
                messageBody.chatinfo.patientSex = patient.getGender();
            }
            return this;
        }

        /**
         * 设置远端URL
         */
        public Builder setUrl(String url) {
            messageBody.url = url;
            return this;
        }

        /**
         * 设置图片和视频的缩略图
         */
        public Builder setThumbnailPath(String thumbnailPath) {
            messageBody.thumbnailPath = thumbnailPath;
            return this;
        }

        /**
         * 设置本地临时文件路径
         */
        public Builder setLocalFilePath(String localFilePath) {
            messageBody.localFilePath = localFilePath;
            return this;
        }

        /**
         * 生成最终的消息
         */
        public TcpUpMessageChat create() {
            String msgId = this.msgId;
            // A null or empty id is replaced by one generated by MessageFactory.createMsgId.
            if (TextUtils.isEmpty(msgId)) {
                msgId = MessageFactory.createMsgId();
            }

            String aid = this.aid;
            String from = this.from;
            // aid and from fall back to the aid and pin of MyInfo.mMy; if that is null too, they
            // are passed on as given. to and datetime get no default and may reach the constructor
            // as null.
            if (TextUtils.isEmpty(aid) && MyInfo.mMy != null) {
                aid = MyInfo.mMy.aid;
            }

            if (TextUtils.isEmpty(from) && MyInfo.mMy != null) {
                from = MyInfo.mMy.pin;
            }


            return new TcpUpMessageChat(msgId, aid, from, this.to,
                    this.datetime, this.status, messageBody);
        }
    }
}

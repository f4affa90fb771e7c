/*
 * Models a chat message: the BaseMessage envelope plus a Body covering text, media, template and
 * consultation fields. MessageType registers this class under the chat type and its Body as that
 * type's body class, so BaseMessage.parse turns a generic chat body into this Body. The other
 * nested classes only implement Serializable, so Gson fills them as nested objects inside Body
 * rather than through the registry.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.dblib.annotation.Transient;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageType;
import jd.cdyjy.jimcore.tcp.protocol.inquire.Doctor;
import jd.cdyjy.jimcore.tcp.protocol.inquire.Patient;

/**
 * 消息
 */
public class TcpDownMessageChat extends BaseMessage {
    private static final String TAG = TcpDownMessageChat.class.getSimpleName();
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("body")
    public Body body;

    /**
     * transient, so neither Gson nor Java serialization carries it; a decoded message starts with
     * 0 here.
     */
    public transient int status;

    /**
     * The body goes into the inherited mBody and the body field stays null; the type is always the
     * chat type, and the base constructor fills in the sender's fixed app id and client type.
     */
    public TcpDownMessageChat(String mid, String app, String fromPin, String toPin, String toApp, String datetime, String gid, Body body) {
        super(mid, app, fromPin, toPin, MessageType.MESSAGE_CHAT, toApp, gid, datetime);
        this.mBody = body;
    }

    /**
     * Used when decoding by reflection; every field keeps its default, with version still "1.1".
     */
    public TcpDownMessageChat() {
    }

    /**
     * Its immediate superclass must stay BaseBody, or MessageType's scan stops recording it as the
     * chat body class.
     */
    public static class Body extends BaseMessage.BaseBody {
        @Expose
        @SerializedName("content")
        public String content;
        @Transient
        @SerializedName("action")
        public Action action;
        @Expose
        @SerializedName("uuid")
        public String uuid;
        /**
         * Duration, width and height arrive as strings and must be parsed before any arithmetic.
         */
        @Expose
        @SerializedName("duration")
        public String duration;
        @Expose
        @SerializedName("thumbnail")
        public String thumbnail;
        @Expose
        @SerializedName("width")
        public String width;
        @Expose
        @SerializedName("height")
        public String height;
        @Expose
        @SerializedName("render")
        public String render;
        @Expose
        @SerializedName("format")
        public String format;
        @Expose
        @SerializedName("type")
        public String type;
        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("chatinfo")
        public ChatInfo chatinfo;
        @Expose
        @SerializedName("template")
        public Template template;

        @Expose
        @SerializedName("ext")
        public String ext;

        @Expose
        @SerializedName("data")
        public TemplateData data;

        //本地扩展字段
        public transient long rawMid = 0L;
    }


    /**
     * Some Java names differ from their JSON keys: diagServiceType reads "serviceType" and
     * diagBusinessType reads "businessType".
     */
    public static class ChatInfo implements Serializable {
        @Expose
        @SerializedName("diagId")
        public String diagId;
        @Expose
        @SerializedName("sid")
        public String sid;
        @Expose
        @SerializedName("venderId")
        public long venderId;
        @Expose
        @SerializedName("patientId")
        public long patientId;
        @Expose
        @SerializedName("diagStu")
        public int diagStu;
        @Expose
        @SerializedName("serviceType")
        public int diagServiceType;
        @Expose
        @SerializedName("businessType")
        public int diagBusinessType;
        @Expose
        @SerializedName("patientName")
        public String patientName;
        @Expose
        @SerializedName("patientAgeString")
        public String patientAgeString;
        @Expose
        @SerializedName("patientSex")
        public int patientSex;
        @Expose
        @SerializedName("doctorPin")
        public String doctorPin;

        @Expose
        @SerializedName("patient")
        public Patient patient;

        @Expose
        @SerializedName("doctor")
        public Doctor doctor;
    }

    public static class Template implements Serializable {
        @Expose
        @SerializedName("cb")
        public String cb;
        @Expose
        @SerializedName("nativeId")
        public String nativeId;
        @Expose
        @SerializedName("url")
        public String url;
    }


    //运营模板消息里面套娃的data
    public static class TemplateData implements Serializable {
        @Expose
        @SerializedName("orgName")
        public String physicalOrgName;
        @Expose
        @SerializedName("checkTimeToStr")
        public String physicalTimeToStr;
        @Expose
        @SerializedName("rxId")
        public String rxId;
        @Expose
        @SerializedName("diagId")
        public String diagId;
        @Expose
        @SerializedName("medicalRecordsUrl")
        public String medicalRecordsUrl;
        @Expose
        @SerializedName("rxUrl")
        public String rxUrl;
        @Expose
        @SerializedName("nickname")
        public String nickname;
        @Expose
        @SerializedName("age")
        public String age;
        @Expose
        @SerializedName("gendar")
        public int gendar;
        @Expose
        @SerializedName("content")
        public String content;
        @Expose
        @SerializedName("cause")
        public String cause;
    }


    static public class Action implements Serializable {
        @Expose
        @SerializedName("code")
        public String code;
    }

}

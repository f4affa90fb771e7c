package jd.cdyjy.jimcore.tcp.protocol.down;

import b.e.a.a.a_2;
import b.e.a.a.c_2;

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

    @a_2
    @c_2("body")
    public Body body;

    /**
     * Transient, so Java serialization leaves this local status out.
     */
    public transient int status;

    /**
     * Arguments pass by position: mid becomes id, app becomes aid, and the type is always
     * duo_message. The body goes into the inherited mBody, not into the body field.
     */
    public TcpDownMessageChat(String mid, String app, String fromPin, String toPin, String toApp, String datetime, String gid, Body body) {
        super(mid, app, fromPin, toPin, MessageType.MESSAGE_CHAT, toApp, gid, datetime);
        this.mBody = body;
    }

    public TcpDownMessageChat() {
    }

    /**
     * Extends BaseBody directly, so MessageType registers it as the body class for duo_message.
     * The other nested classes here do not qualify.
     */
    public static class Body extends BaseMessage.BaseBody {
        @a_2
        @c_2("content")
        public String content;
        @Transient
        @c_2("action")
        public Action action;
        @a_2
        @c_2("uuid")
        public String uuid;
        @a_2
        @c_2("duration")
        public String duration;
        @a_2
        @c_2("thumbnail")
        public String thumbnail;
        /**
         * Width and height are carried as strings, not numbers.
         */
        @a_2
        @c_2("width")
        public String width;
        @a_2
        @c_2("height")
        public String height;
        @a_2
        @c_2("render")
        public String render;
        @a_2
        @c_2("format")
        public String format;
        @a_2
        @c_2("type")
        public String type;
        @a_2
        @c_2("url")
        public String url;
        @a_2
        @c_2("chatinfo")
        public ChatInfo chatinfo;
        @a_2
        @c_2("template")
        public Template template;

        @a_2
        @c_2("ext")
        public String ext;

        @a_2
        @c_2("data")
        public TemplateData data;

        //本地扩展字段
        public transient long rawMid = 0L;
    }


    /**
     * Nested payload of Body. It is not a BaseBody, so it is reached only through Body.chatinfo.
     */
    public static class ChatInfo implements Serializable {
        @a_2
        @c_2("diagId")
        public String diagId;
        @a_2
        @c_2("sid")
        public String sid;
        @a_2
        @c_2("venderId")
        public long venderId;
        @a_2
        @c_2("patientId")
        public long patientId;
        @a_2
        @c_2("diagStu")
        public int diagStu;
        @a_2
        @c_2("serviceType")
        public int diagServiceType;
        @a_2
        @c_2("businessType")
        public int diagBusinessType;
        @a_2
        @c_2("patientName")
        public String patientName;
        @a_2
        @c_2("patientAgeString")
        public String patientAgeString;
        @a_2
        @c_2("patientSex")
        public int patientSex;
        @a_2
        @c_2("doctorPin")
        public String doctorPin;

        @a_2
        @c_2("patient")
        public Patient patient;

        @a_2
        @c_2("doctor")
        public Doctor doctor;
    }

    public static class Template implements Serializable {
        @a_2
        @c_2("cb")
        public String cb;
        @a_2
        @c_2("nativeId")
        public String nativeId;
        @a_2
        @c_2("url")
        public String url;
    }


    //运营模板消息里面套娃的data
    public static class TemplateData implements Serializable {
        @a_2
        @c_2("orgName")
        public String physicalOrgName;
        @a_2
        @c_2("checkTimeToStr")
        public String physicalTimeToStr;
        @a_2
        @c_2("rxId")
        public String rxId;
        @a_2
        @c_2("diagId")
        public String diagId;
        @a_2
        @c_2("medicalRecordsUrl")
        public String medicalRecordsUrl;
        @a_2
        @c_2("rxUrl")
        public String rxUrl;
        @a_2
        @c_2("nickname")
        public String nickname;
        @a_2
        @c_2("age")
        public String age;
        @a_2
        @c_2("gendar")
        public int gendar;
        @a_2
        @c_2("content")
        public String content;
        @a_2
        @c_2("cause")
        public String cause;
    }


    static public class Action implements Serializable {
        @a_2
        @c_2("code")
        public String code;
    }

}

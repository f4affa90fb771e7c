/*
 * Describes the JSON shape of a pull result from the server as a tree of Gson-mapped classes. The
 * top-level body field holds a Body with session and paging values and a list of Message entries.
 * Each Message carries sender and receiver records plus a MessageBody, whose nested chatinfo,
 * template and data objects hold the consultation details. The Body keys sessionId, sessionGroup,
 * gid, uid, venderId, count and startMid mirror the keys that session_pull sends. All classes are
 * plain field holders with no logic, and each field's JSON key comes from its SerializedName,
 * which sometimes differs from the Java name.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * 标准消息体
 *
 */
public class pull_result extends BaseMessage {

    /**
     * Content of one pulled message. Numeric-looking media values such as duration, width and
     * height are kept as strings, so callers must parse them, and any key absent from the JSON
     * leaves its field null.
     */
    public static class MessageBody implements Serializable {
        @Expose
        @SerializedName(value = "content")
        public String content;
        @Expose
        @SerializedName(value = "render")
        public String render;
        @Expose
        @SerializedName(value = "type")
        public String type;
        @Expose
        @SerializedName(value = "duration")
        public String duration;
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
        @SerializedName(value = "thumbnail")
        public String thumbnail;
        @Expose
        @SerializedName(value = "format")
        public String format;
        @Expose
        @SerializedName(value = "uuid")
        public String uuid;
        @Expose
        @SerializedName(value = "ext")
        public String ext;

        /**
         * The nested objects below stay null when the server omits them, so each must be
         * null-checked before its fields are read.
         */
        @Expose
        @SerializedName(value = "chatinfo")
        public MessageBodyChatinfo chatinfo;

        @Expose
        @SerializedName(value = "template")
        public MessageBodyTemplate template;

        @Expose
        @SerializedName(value = "data")
        public MessageBodyData data;
    }

    /**
     * Template descriptor nested under the template key of a MessageBody; all three values are
     * copied as raw strings with no conversion.
     */
    public static class MessageBodyTemplate implements Serializable {
        @Expose
        @SerializedName(value = "cb")
        public String cb;

        @Expose
        @SerializedName(value = "url")
        public String url;

        @Expose
        @SerializedName(value = "nativeId")
        public String nativeId;
    }

    /**
     * Business data nested under the data key. Two fields use a Java name that differs from their
     * JSON key: physicalOrgName reads orgName and physicalTimeToStr reads checkTimeToStr, so a
     * search by key must use the annotation value.
     */
    public static class MessageBodyData implements Serializable {
        @Expose
        @SerializedName(value = "rxId")
        public String rxId;//处方单id

        @Expose
        @SerializedName(value = "orgName")
        public String physicalOrgName;// 机构名称


        @Expose
        @SerializedName(value = "rxUrl")
        public String rxUrl;

        //检验报告
        @Expose
        @SerializedName(value = "diagId")
        public String diagId;
        // 查房时间
        @Expose
        @SerializedName(value = "checkTimeToStr")
        public String physicalTimeToStr;
        //患者姓名
        @Expose
        @SerializedName(value = "nickname")
        public String nickname;
        //gendar	int	1男 2女
        @Expose
        @SerializedName(value = "gendar")
        public int gendar;
        //age	string	9月
        @Expose
        @SerializedName(value = "age")
        public String age;
        //cause	string	感冒
        @Expose
        @SerializedName(value = "cause")
        public String cause;

        //电子病历
        @Expose
        @SerializedName(value = "medicalRecordsUrl")
        public String medicalRecordsUrl;//复诊病历url

    }

    /**
     * Consultation context nested under the chatinfo key. latestSession is read as a string, so a
     * test of that flag must compare text rather than a boolean. The int, long and boolean fields
     * fall back to 0 or false when their key is missing, so transferApplyId, the only boxed number
     * here, is also the only numeric field that can show that its key was absent.
     */
    public static class MessageBodyChatinfo implements Serializable {
        //businessType	Number	服务类型编号 医联聊天:1	健康咨询:2 重疾报告:3	心电解读:4 用药咨询:5	皮肤专病:6
        @Expose
        @SerializedName(value = "businessType")
        public int businessType;

        //venderId	number	服务包Id
        @Expose
        @SerializedName(value = "venderId")
        public long venderId;

        //patientId	患者Id
        @Expose
        @SerializedName(value = "patientId")
        public long patientId;

        //patientName	string	患者姓名
        @Expose
        @SerializedName(value = "patientName")
        public String patientName;

        //patientAgeString	string	年龄
        @Expose
        @SerializedName(value = "patientAgeString")
        public String patientAgeString;
        //patientSex	Number	性别 1男 2女
        @Expose
        @SerializedName(value = "patientSex")
        public int patientSex;

        //serviceType	Number	服务类型编号，同businessType意义相同 新增消息,购买商品时可用
        @Expose
        @SerializedName(value = "serviceType")
        public int serviceType;

        //doctorPin	string 医生pin
        @Expose
        @SerializedName(value = "doctorPin")
        public String doctorPin;

        //departmentName	string	科室名称
        @Expose
        @SerializedName(value = "departmentName")
        public String departmentName;
        //sid		会话Id
        @Expose
        @SerializedName(value = "sid")
        public String sid;
        //latestSession	最新会话标记 true最新会话 false老会话
        @Expose
        @SerializedName(value = "latestSession")
        public String latestSession;
        //cardHintContent	string	卡片提示内容
        @Expose
        @SerializedName(value = "cardHintContent")
        public String cardHintContent;

        //sendFrom	string	自动消息时需要传入该picklist	admin_0|system_1|chat_channel_5|第三方系统code
        @Expose
        @SerializedName(value = "sendFrom")
        public String sendFrom;

        //messageSign	string	客户的消息幂等标识，该标识唯一标识客户的一条消息 使用插入消息的id,可选，提高服务效率
        @Expose
        @SerializedName(value = "messageSign")
        public String messageSign;


        //canBeIdentifiedWhetherHaveOrder	BOOLEAN	可否识别用户是否有订单
        @Expose
        @SerializedName(value = "canBeIdentifiedWhetherHaveOrder")
        public boolean canBeIdentifiedWhetherHaveOrder;

        //firstMsgToPatient	BOOLEAN	是否是第一条医生消息
        @Expose
        @SerializedName(value = "firstMsgToPatient")
        public boolean firstMsgToPatient;

        //firstMsgToDoctor	BOOLEAN	是否是病人的第一条消息
        @Expose
        @SerializedName(value = "firstMsgToDoctor")
        public boolean firstMsgToDoctor;

        //ageString	String	tcp消息到达时，用户原始的年龄信息，可能为空
        @Expose
        @SerializedName(value = "ageString")
        public String ageString;

        //orderId	String	订单ID
        @Expose
        @SerializedName(value = "orderId")
        public String orderId;//订单ID

        //diagStu	int	问诊的状态，此字段仅用于传递方便统计，并不需要关注
        @Expose
        @SerializedName(value = "diagStu")
        public int diagStu;

        //diagTypeDesc	String	问诊类型描述（开药复诊，非开药复诊）
        @Expose
        @SerializedName(value = "diagTypeDesc")
        public String diagTypeDesc;

        //diagId	String	问诊ID，diagId更新，证明是新问诊，diagStu变为2时，说明问诊结束
        @Expose
        @SerializedName(value = "diagId")
        public String diagId;

        //transferApplyId	Number	转诊id
        @Expose
        @SerializedName(value = "transferApplyId")
        public Long transferApplyId;


    }

    /**
     * body节点内容
     *
     */
    public static class Body extends BaseBody {
        /**
         * uid, gid, sessionGroup, venderId and sessionId identify the conversation the pulled
         * messages belong to, matching the keys of the session_pull request.
         */
        @Expose
        @SerializedName(value = "uid")
        public String uid;
        @Expose
        @SerializedName(value = "gid")
        public int gid;
        @Expose
        @SerializedName(value = "sessionGroup")
        public int sessionGroup;
        @Expose
        @SerializedName(value = "end")
        public int end;
        @Expose
        @SerializedName(value = "count")
        public int count;
        @Expose
        @SerializedName(value = "venderId")
        public String venderId;
        @Expose
        @SerializedName(value = "sessionId")
        public String sessionId;
        @Expose
        @SerializedName(value = "startMid")
        public int startMid;
        /**
         * Pulled messages in the order the JSON array lists them; the list is null rather than
         * empty when the key is absent.
         */
        @Expose
        @SerializedName(value = "msgs")
        public ArrayList<Message> msgs;
    }

    /**
     * '{'"id":"...","from":{"app":"jd.doctor","pin":"..."},
     * "to":{"app":"jd.doctor","pin":"..."},"ver":1,"type":"duo_message",
     * "body":{"content":"222","type":"text"},"datetime":"...","clientType":1,
     * "aid":"..."}}'
     *
     */
    public static class Message implements Serializable {
        /**
         * id is the string message id, while mid below is a separate numeric id; the two are read
         * independently, and mid falls back to 0 if missing.
         */
        @Expose
        @SerializedName(value = "id")
        public String id;
        @Expose
        @SerializedName(value = "mid")
        public long mid;
        @Expose
        @SerializedName(value = "from")
        public MessageFrom from;
        @Expose
        @SerializedName(value = "to")
        public MessageTo to;
        @Expose
        @SerializedName(value = "ver")
        public String ver;
        @Expose
        @SerializedName(value = "type")
        public String type;
        /**
         * Parsed as a MessageBody whatever the message type string says, so fields that do not
         * apply to a given type simply stay null.
         */
        @Expose
        @SerializedName(value = "body")
        public MessageBody body;
        /**
         * Read as a long; Gson also accepts a numeric string here, but non-numeric text makes
         * parsing fail.
         */
        @Expose
        @SerializedName(value = "datetime")
        public long datetime;
        @Expose
        @SerializedName(value = "len")
        public long len;
        @Expose
        @SerializedName(value = "timestamp")
        public long timestamp;

        /**
         * Channel the message came from, left at 0 when absent.
         */
        @Expose
        @SerializedName(value = "fromChannelId")
        public int fromChannelId;
    }

    /**
     * Sender record; unlike MessageTo, it also carries the client type as a string.
     */
    public static class MessageFrom implements Serializable {
        @Expose
        @SerializedName(value = "app")
        public String app;
        @Expose
        @SerializedName(value = "pin")
        public String pin;
        @Expose
        @SerializedName(value = "clientType")
        public String clientType;
    }

    /**
     * Receiver record with only app and pin.
     */
    public static class MessageTo implements Serializable {
        @Expose
        @SerializedName(value = "app")
        public String app;
        @Expose
        @SerializedName(value = "pin")
        public String pin;
    }

    /**
     * Root of the tree: Gson fills this from the top-level body key, and every other class in the
     * file is reached through it.
     */
    @Expose
    @SerializedName(value = "body")
    public Body body;
}

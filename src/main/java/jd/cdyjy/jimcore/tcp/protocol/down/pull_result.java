package jd.cdyjy.jimcore.tcp.protocol.down;

import b.e.a.a.a_2;
import b.e.a.a.c_2;

import java.io.Serializable;
import java.util.ArrayList;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * 标准消息体
 *
 */
public class pull_result extends BaseMessage {

    /**
     * Payload of one pulled message. Every scalar field is a String, so width, height and duration
     * must be parsed by the reader, for example "640" to 640.
     */
    public static class MessageBody implements Serializable {
        @a_2
        @c_2(value = "content")
        public String content;
        @a_2
        @c_2(value = "render")
        public String render;
        @a_2
        @c_2(value = "type")
        public String type;
        @a_2
        @c_2(value = "duration")
        public String duration;
        @a_2
        @c_2(value = "url")
        public String url;
        @a_2
        @c_2(value = "width")
        public String width;
        @a_2
        @c_2(value = "height")
        public String height;
        @a_2
        @c_2(value = "thumbnail")
        public String thumbnail;
        @a_2
        @c_2(value = "format")
        public String format;
        @a_2
        @c_2(value = "uuid")
        public String uuid;
        @a_2
        @c_2(value = "ext")
        public String ext;

        /**
         * chatinfo, template and data are never initialized here, so each stays null unless filled
         * and needs a null check before use.
         */
        @a_2
        @c_2(value = "chatinfo")
        public MessageBodyChatinfo chatinfo;

        @a_2
        @c_2(value = "template")
        public MessageBodyTemplate template;

        @a_2
        @c_2(value = "data")
        public MessageBodyData data;
    }

    public static class MessageBodyTemplate implements Serializable {
        @a_2
        @c_2(value = "cb")
        public String cb;

        @a_2
        @c_2(value = "url")
        public String url;

        @a_2
        @c_2(value = "nativeId")
        public String nativeId;
    }

    /**
     * physicalOrgName and physicalTimeToStr are annotated as orgName and checkTimeToStr, not by
     * their own names, so search by the annotation value when matching a payload key.
     */
    public static class MessageBodyData implements Serializable {
        @a_2
        @c_2(value = "rxId")
        public String rxId;//处方单id

        @a_2
        @c_2(value = "orgName")
        public String physicalOrgName;// 机构名称


        @a_2
        @c_2(value = "rxUrl")
        public String rxUrl;

        //检验报告
        @a_2
        @c_2(value = "diagId")
        public String diagId;
        // 查房时间
        @a_2
        @c_2(value = "checkTimeToStr")
        public String physicalTimeToStr;
        //患者姓名
        @a_2
        @c_2(value = "nickname")
        public String nickname;
        //gendar	int	1男 2女
        @a_2
        @c_2(value = "gendar")
        public int gendar;
        //age	string	9月
        @a_2
        @c_2(value = "age")
        public String age;
        //cause	string	感冒
        @a_2
        @c_2(value = "cause")
        public String cause;

        //电子病历
        @a_2
        @c_2(value = "medicalRecordsUrl")
        public String medicalRecordsUrl;//复诊病历url

    }

    /**
     * Primitive int, long and boolean fields read 0 or false when unset, so an absent
     * businessType, patientSex or flag cannot be told apart from a real 0 or false. Only
     * transferApplyId is a boxed Long and can be null. latestSession holds true or false as text,
     * so compare it as a string, not as a boolean.
     */
    public static class MessageBodyChatinfo implements Serializable {
        //businessType	Number	服务类型编号 医联聊天:1	健康咨询:2 重疾报告:3	心电解读:4 用药咨询:5	皮肤专病:6
        @a_2
        @c_2(value = "businessType")
        public int businessType;

        //venderId	number	服务包Id
        @a_2
        @c_2(value = "venderId")
        public long venderId;

        //patientId	患者Id
        @a_2
        @c_2(value = "patientId")
        public long patientId;

        //patientName	string	患者姓名
        @a_2
        @c_2(value = "patientName")
        public String patientName;

        //patientAgeString	string	年龄
        @a_2
        @c_2(value = "patientAgeString")
        public String patientAgeString;
        //patientSex	Number	性别 1男 2女
        @a_2
        @c_2(value = "patientSex")
        public int patientSex;

        //serviceType	Number	服务类型编号，同businessType意义相同 新增消息,购买商品时可用
        @a_2
        @c_2(value = "serviceType")
        public int serviceType;

        //doctorPin	string 医生pin
        @a_2
        @c_2(value = "doctorPin")
        public String doctorPin;

        //departmentName	string	科室名称
        @a_2
        @c_2(value = "departmentName")
        public String departmentName;
        //sid		会话Id
        @a_2
        @c_2(value = "sid")
        public String sid;
        //latestSession	最新会话标记 true最新会话 false老会话
        @a_2
        @c_2(value = "latestSession")
        public String latestSession;
        //cardHintContent	string	卡片提示内容
        @a_2
        @c_2(value = "cardHintContent")
        public String cardHintContent;

        //sendFrom	string	自动消息时需要传入该picklist	admin_0|system_1|chat_channel_5|第三方系统code
        @a_2
        @c_2(value = "sendFrom")
        public String sendFrom;

        //messageSign	string	客户的消息幂等标识，该标识唯一标识客户的一条消息 使用插入消息的id,可选，提高服务效率
        @a_2
        @c_2(value = "messageSign")
        public String messageSign;


        //canBeIdentifiedWhetherHaveOrder	BOOLEAN	可否识别用户是否有订单
        @a_2
        @c_2(value = "canBeIdentifiedWhetherHaveOrder")
        public boolean canBeIdentifiedWhetherHaveOrder;

        //firstMsgToPatient	BOOLEAN	是否是第一条医生消息
        @a_2
        @c_2(value = "firstMsgToPatient")
        public boolean firstMsgToPatient;

        //firstMsgToDoctor	BOOLEAN	是否是病人的第一条消息
        @a_2
        @c_2(value = "firstMsgToDoctor")
        public boolean firstMsgToDoctor;

        //ageString	String	tcp消息到达时，用户原始的年龄信息，可能为空
        @a_2
        @c_2(value = "ageString")
        public String ageString;

        //orderId	String	订单ID
        @a_2
        @c_2(value = "orderId")
        public String orderId;//订单ID

        //diagStu	int	问诊的状态，此字段仅用于传递方便统计，并不需要关注
        @a_2
        @c_2(value = "diagStu")
        public int diagStu;

        //diagTypeDesc	String	问诊类型描述（开药复诊，非开药复诊）
        @a_2
        @c_2(value = "diagTypeDesc")
        public String diagTypeDesc;

        //diagId	String	问诊ID，diagId更新，证明是新问诊，diagStu变为2时，说明问诊结束
        @a_2
        @c_2(value = "diagId")
        public String diagId;

        //transferApplyId	Number	转诊id
        @a_2
        @c_2(value = "transferApplyId")
        public Long transferApplyId;


    }

    /**
     * body节点内容
     *
     */
    public static class Body extends BaseBody {
        @a_2
        @c_2(value = "uid")
        public String uid;
        @a_2
        @c_2(value = "gid")
        public int gid;
        @a_2
        @c_2(value = "sessionGroup")
        public int sessionGroup;
        @a_2
        @c_2(value = "end")
        public int end;
        @a_2
        @c_2(value = "count")
        public int count;
        /**
         * venderId is a String here but a long in MessageBodyChatinfo, so comparing the two needs
         * a conversion.
         */
        @a_2
        @c_2(value = "venderId")
        public String venderId;
        @a_2
        @c_2(value = "sessionId")
        public String sessionId;
        @a_2
        @c_2(value = "startMid")
        public int startMid;
        /**
         * Not initialized here, so the list is null until filled, which is not the same as an
         * empty list.
         */
        @a_2
        @c_2(value = "msgs")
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
         * Holds both a string id and a numeric mid. message_read_receipt and message_read_notify
         * refer to messages by the numeric mid.
         */
        @a_2
        @c_2(value = "id")
        public String id;
        @a_2
        @c_2(value = "mid")
        public long mid;
        @a_2
        @c_2(value = "from")
        public MessageFrom from;
        @a_2
        @c_2(value = "to")
        public MessageTo to;
        @a_2
        @c_2(value = "ver")
        public String ver;
        @a_2
        @c_2(value = "type")
        public String type;
        @a_2
        @c_2(value = "body")
        public MessageBody body;
        /**
         * datetime, len and timestamp are longs here, while the upstream messages pass datetime as
         * a String.
         */
        @a_2
        @c_2(value = "datetime")
        public long datetime;
        @a_2
        @c_2(value = "len")
        public long len;
        @a_2
        @c_2(value = "timestamp")
        public long timestamp;

        @a_2
        @c_2(value = "fromChannelId")
        public int fromChannelId;
    }

    /**
     * Unlike MessageTo, the sender side also carries clientType, and it is kept as a String.
     */
    public static class MessageFrom implements Serializable {
        @a_2
        @c_2(value = "app")
        public String app;
        @a_2
        @c_2(value = "pin")
        public String pin;
        @a_2
        @c_2(value = "clientType")
        public String clientType;
    }

    public static class MessageTo implements Serializable {
        @a_2
        @c_2(value = "app")
        public String app;
        @a_2
        @c_2(value = "pin")
        public String pin;
    }

    /**
     * Top-level body of the pull reply. It is null until filled.
     */
    @a_2
    @c_2(value = "body")
    public Body body;
}

/*
 * Read report for burn-after-reading messages. The Body names the conversation by id, groupKind
 * and kind and lists the read message ids in mids. The constructor stamps it with the server time
 * and a fixed type before storing the Body.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * 阅后即焚消息已读上报
 *
 */
public class message_read_notify extends BaseMessage {

    private static final long serialVersionUID = 1L;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName(value = "id")
        public String id;

        @Expose
        @SerializedName(value = "groupKind")
        public String groupKind;
        // 0:代表单聊，2代表群聊
        @Expose
        @SerializedName(value = "kind")
        public String kind;
        @Expose
        @SerializedName(value = "clientType")
        public String clientType = TcpConstant.CLIENT_TYPE;
        /**
         * Numeric message ids as boxed Long values; under Gson's default settings a null list is
         * left out rather than sent as an empty array.
         */
        @Expose
        @SerializedName(value = "mids")
        public ArrayList<Long> mids;
    }

    public message_read_notify() {

    }

    public message_read_notify(String id, String from, String to, Body mBody) {
        super(id, from, to, null, "message_read_notify", "jd.dyf", TcpConstant.CLIENT_TYPE, ServerTime.getServerTime());
        this.mBody = mBody;

    }
}

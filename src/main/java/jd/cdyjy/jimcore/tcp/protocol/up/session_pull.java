/*
 * Request to pull stored messages of one session. The Body names the session and sets how many
 * messages to fetch, with sessionGroup defaulting to 1, venderId to empty and startMid to -1. Both
 * constructors stamp the current server time and a fixed pull type, and the four-argument form
 * also stores aid.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * 消息漫游消息体
 *
 */
public class session_pull extends BaseMessage {
    private static final long serialVersionUID = 1L;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName(value = "sessionId")
        public String sessionId;
        @Expose
        @SerializedName(value = "sessionGroup")
        public int sessionGroup = 1;
        @Expose
        @SerializedName(value = "gid")
        public int gid;
        @Expose
        @SerializedName(value = "uid")
        public String uid;
        /**
         * Defaults to an empty string rather than null, so the key is still sent when no value is
         * set.
         */
        @Expose
        @SerializedName(value = "venderId")
        public String venderId = "";
        @Expose
        @SerializedName(value = "count")
        public int count;
        /**
         * 本地最新消息的id，没有就是-1
         */
        @Expose
        @SerializedName(value = "startMid")
        public long startMid = -1;

        /**
         * Sent as a JSON array of ints; if it is left null, Gson's default settings omit the key.
         */
        @Expose
        @SerializedName(value = "clientMids")
        public int[] clientMids;
        @Expose
        @SerializedName(value = "queryType")
        public int queryType;
    }

    public session_pull() {
    }

    public session_pull(String id, String from, Body mBody) {
        super(id, null, from, null, "pull", "jd.doctor", TcpConstant.CLIENT_TYPE, ServerTime.getServerTime());
        this.mBody = mBody;
    }

    public session_pull(String id, String from, Body mBody, String aid) {
        super(id, null, from, null, "pull", "jd.doctor", TcpConstant.CLIENT_TYPE, ServerTime.getServerTime());
        this.mBody = mBody;
        this.aid = aid;
    }

}

package jd.cdyjy.jimcore.tcp.protocol.up;

import b.e.a.a.a_2;
import b.e.a.a.c_2;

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

    /**
     * Defaults are sessionGroup 1, venderId "" rather than null, and startMid -1. count and
     * queryType start at 0, and clientMids is null until set.
     */
    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;

        @a_2
        @c_2(value = "sessionId")
        public String sessionId;
        @a_2
        @c_2(value = "sessionGroup")
        public int sessionGroup = 1;
        @a_2
        @c_2(value = "gid")
        public int gid;
        @a_2
        @c_2(value = "uid")
        public String uid;
        @a_2
        @c_2(value = "venderId")
        public String venderId = "";
        @a_2
        @c_2(value = "count")
        public int count;
        /**
         * 本地最新消息的id，没有就是-1
         */
        @a_2
        @c_2(value = "startMid")
        public long startMid = -1;

        @a_2
        @c_2(value = "clientMids")
        public int[] clientMids;
        @a_2
        @c_2(value = "queryType")
        public int queryType;
    }

    public session_pull() {
    }

    public session_pull(String id, String from, Body mBody) {
        super(id, null, from, null, "pull", "jd.doctor", TcpConstant.CLIENT_TYPE, ServerTime.getServerTime());
        this.mBody = mBody;
    }

    /**
     * Same as the three-argument form, except that aid is set afterwards. to is null in both
     * forms.
     */
    public session_pull(String id, String from, Body mBody, String aid) {
        super(id, null, from, null, "pull", "jd.doctor", TcpConstant.CLIENT_TYPE, ServerTime.getServerTime());
        this.mBody = mBody;
        this.aid = aid;
    }

}

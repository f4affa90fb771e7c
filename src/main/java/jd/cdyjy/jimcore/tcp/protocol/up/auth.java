/*
 * Login authentication message. The Body holds the token and presence plus client descriptors,
 * most of them preset from TcpConstant or fixed strings when the Body is built, so a caller
 * normally sets only the token, presence and device fields. Both constructors stamp the message
 * with ServerTime.getServerTime() and a fixed auth type. The four-argument form also passes a
 * fixed host string where the other passes null, and stores the given aid.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * 登录验证消息体
 *
 */
public class auth extends BaseMessage {
    private static final String TAG = auth.class.getSimpleName();
    private static final long serialVersionUID = 1L;

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        @SerializedName(value = "token")
        public String token;
        @Expose
        @SerializedName(value = "presence")
        public String presence;
        @Expose
        @SerializedName(value = "clientVersion")
        public String clientVersion = "1.1";
        @Expose
        @SerializedName(value = "clientType")
        public String clientType = TcpConstant.CLIENT_TYPE;
        /**
         * clientKind and productId are taken from TcpConstant arrays indexed by
         * TcpConstant.CORE_MODE, so that index must stay within both arrays.
         */
        @Expose
        @SerializedName(value = "clientKind")
        public String clientKind = TcpConstant.KEY_CLIENT_KIND[TcpConstant.CORE_MODE];
        @Expose
        @SerializedName(value = "os")
        public String os = TcpConstant.OS;
        @Expose
        @SerializedName(value = "svt")
        public String svt;
        @Expose
        @SerializedName(value = "netType")
        public String netType = "internet";
        @Expose
        @SerializedName(value = "deviceName")
        public String deviceName;
        @Expose
        @SerializedName(value = "dvc")
        public String dvc;
        @Expose
        @SerializedName(value = "productId")
        public String productId = TcpConstant.KEY_CLIENT_TYPE_TRACKER[TcpConstant.CORE_MODE];
        @Expose
        @SerializedName(value = "app")
        public String clientApp;
    }

    public auth() {
    }

    public auth(String id, String from, Body mBody) {
        super(id, null, from, null, "auth", "jd.doctor", TcpConstant.CLIENT_TYPE, ServerTime.getServerTime());
        this.mBody = mBody;
    }

    public auth(String id, String from, Body mBody, String aid) {
        super(id, null, from, "@chat.example", "auth", "jd.doctor", TcpConstant.CLIENT_TYPE, ServerTime.getServerTime());
        this.mBody = mBody;
        this.aid = aid;
    }
}

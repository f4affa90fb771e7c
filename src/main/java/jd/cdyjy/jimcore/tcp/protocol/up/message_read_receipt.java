/*
 * Receive acknowledgement. Unlike the other outgoing messages here, its body is a list of Body
 * entries, each naming one message by mid with its sender and app, so one message can acknowledge
 * several received messages at once.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class message_read_receipt extends BaseMessage {
    private static final String TAG = message_read_receipt.class.getSimpleName();
    private static final long serialVersionUID = 1L;

    public static class Body extends BaseBody {
        @Expose
        @SerializedName(value = "mid")
        public long mid;
        @Expose
        @SerializedName(value = "sender")
        public String sender;
        @Expose
        @SerializedName(value = "app")
        public String app;
    }
    public message_read_receipt() {

    }


    /**
     * Stores the given list itself as the body; an empty list still produces a message.
     */
    public message_read_receipt(String id, String aid, String from, String to, ArrayList<Body> mBody) {
        super(id, aid, from, to, "msg_receive_ack", "jd.doctor", TcpConstant.CLIENT_TYPE, ServerTime.getServerTime());
        this.mBody = mBody;
    }
}

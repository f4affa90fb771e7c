package jd.cdyjy.jimcore.tcp.protocol.up;

import b.e.a.a.a_2;
import b.e.a.a.c_2;

import java.util.ArrayList;

import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class message_read_receipt extends BaseMessage {
    private static final String TAG = message_read_receipt.class.getSimpleName();
    private static final long serialVersionUID = 1L;

    /**
     * Each entry names one message by its numeric mid, together with sender and app.
     */
    public static class Body extends BaseBody {
        @a_2
        @c_2(value = "mid")
        public long mid;
        @a_2
        @c_2(value = "sender")
        public String sender;
        @a_2
        @c_2(value = "app")
        public String app;
    }
    public message_read_receipt() {

    }


    /**
     * Takes a list of bodies, so one message acknowledges several mids at once. The type sent is
     * "msg_receive_ack", not the class name.
     */
    public message_read_receipt(String id, String aid, String from, String to, ArrayList<Body> mBody) {
        super(id, aid, from, to, "msg_receive_ack", "jd.doctor", TcpConstant.CLIENT_TYPE, ServerTime.getServerTime());
        this.mBody = mBody;
    }
}

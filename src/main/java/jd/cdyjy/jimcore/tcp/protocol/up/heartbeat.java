/*
 * Keep-alive message built with a fixed id and the current server time; the constructor clears
 * version after the superclass has set it.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * 心跳包消息,正常只用于向服务器发送，服务器不返回
 *
 */
public class heartbeat extends BaseMessage {
    private static final long serialVersionUID = 1L;

    /**
     *
     * @param from 此处为userpin
     * @param to 注意，此处为imhost
     */
    public heartbeat(String from,String to) {
        super("C4A3E5E3-FBAD-4361-89E9-67E492921F74",from, to, null, "client_heartbeat", null, null, ServerTime.getServerTime());
        version = null;
    }

}

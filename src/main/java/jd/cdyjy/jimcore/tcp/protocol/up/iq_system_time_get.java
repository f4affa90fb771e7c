/*
 * Server time request that carries no body and passes null for the time stamp, app and client
 * type.
 */
package jd.cdyjy.jimcore.tcp.protocol.up;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * 同步服务器时间消息
 *
 */
public class iq_system_time_get extends BaseMessage {
    private static final long serialVersionUID = 1L;

    public iq_system_time_get() {
    }

    public iq_system_time_get(String id, String from, String to) {
        super(id, from, to, null, "iq_system_time_get", null, null, null);
    }
}

package jd.cdyjy.jimcore.tcp.protocol.up;

import jd.cdyjy.jimcore.core.http.HttpType;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * 推送未读消息
 * <p>
 * <p>
 * "id":"Y"      // 推送消息id，对应 ios 的 apns id
 * "type":"push_unread"  //等待服务器返回
 * "from": {
 * "pin":"{from}"
 * "app": "{from_app}"
 * "clientType":"{client_type}"
 * },
 * "to":{
 * "pin":"{gid}"或者"{to}",
 * "app":"{to_app}"
 * }
 *
 */
public class push_unread extends BaseMessage {
    private static final long serialVersionUID = 1L;

    public push_unread(String id, String from, String to) {
        // The app comes from HttpType.APPID rather than a literal. datetime is null, so no
        // ServerTime stamp is attached.
        super(id, from, to, null, "push_unread", HttpType.APPID, TcpConstant.CLIENT_TYPE, null);
    }
}

/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.entity;

import org.json.JSONObject;

/** A pass-through push message: the JSON the push service delivers, whose "msg" holds the app's text. */
public class JDPushMessage {
    private String msg;
    private String msgId;

    /** Parses the delivered JSON; text that is not such JSON becomes the message itself. */
    public static JDPushMessage parseJson(String json) {
        JDPushMessage m = new JDPushMessage();
        try {
            JSONObject o = new JSONObject(json);
            m.msg = o.optString("msg", "{}");
            m.msgId = o.optString("msgId", "");
        } catch (Exception e) {
            m.msg = json == null ? "{}" : json;
        }
        return m;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgId() {
        return msgId;
    }
}

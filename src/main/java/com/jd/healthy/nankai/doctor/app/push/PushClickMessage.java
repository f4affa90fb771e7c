package com.jd.healthy.nankai.doctor.app.push;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * A tapped notification as the push service reports it: a JSON object whose "msg" holds the
 * message (TITLE, ALERT, EXTRAS) as text.
 */
public class PushClickMessage {
    private String msg;

    /** Parses the report; one that isn't such JSON gives an empty message. */
    public static PushClickMessage parse(String json) {
        PushClickMessage message = null;
        try {
            message = new Gson().fromJson(json, PushClickMessage.class);
        } catch (JsonSyntaxException e) {
            // not a report of the push service
        }
        return message != null ? message : new PushClickMessage();
    }

    public String getMsg() {
        return msg == null ? "{}" : msg;
    }
}

/*
 * A serializable base message with sender, a long time and an int type; its subclasses add the
 * content.
 */
package com.jd.healthy.nankai.doctor.app.api.inquiry;

import java.io.Serializable;

public class JMessage implements Serializable {

    public String from;
    public long time;
    public int type;

}

/*
 * Extends JMessage with an imgurl string and inherits from, time and type.
 */
package com.jd.healthy.nankai.doctor.app.api.inquiry;

public class JMessageImage extends JMessage {

    public String imgurl;
}

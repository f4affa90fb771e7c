/*
 * Extends JMessage with a text string and inherits from, time and type.
 */
package com.jd.healthy.nankai.doctor.app.api.inquiry;

public class JMessageText extends JMessage {

    public String text;
}

/*
 * Mutable title and content pair carried to InquireEventListener.onEvent; both fields stay null
 * until their setters are called.
 */
package com.jd.healthy.nankai.doctor.app.util.event;

public class InquireMessage{
    private String title;
    private String content;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

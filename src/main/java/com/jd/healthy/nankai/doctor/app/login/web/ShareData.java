package com.jd.healthy.nankai.doctor.app.login.web;

import java.io.Serializable;

/**
 * What a web page shares: its link, title, description and picture. A WebDescriptor carries it
 * as its target, so it is Serializable too.
 */
public class ShareData implements Serializable {

    String url;

    String title;

    String description;

    String imageUrl;

    public ShareData(String url, String title, String description, String imageUrl) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

/*
 * Holds the settings for one web page: its address, an optional description, a title, extra text
 * and share data. It also carries flags for whether the page is enabled, loaded and visible,
 * whether it can be dismissed, and whether its title is shown. The constructor sets url,
 * description and dismissible. Of these, only url can change later, since description and
 * dismissible have no setters.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Serializable, so everything it holds, including the ShareData, has to serialize as well.
 * WEB_DESC_KEY names the key it is stored under.
 */
public class WebDescriptor implements Serializable {

    public static final String WEB_DESC_KEY = "mWebDesc";

    private String description;

    private String url;

    private String title;

    /**
     * Free-form text, null until setExtra is called.
     */
    private String extra;

    /**
     * Share data for the page, null until setTarget is called, so getTarget callers must expect
     * null.
     */
    private ShareData target;

    /**
     * Starts true, while loaded, visible and showTitle all start false.
     */
    private boolean enabled = true;

    private boolean loaded;

    private boolean visible = false;

    private boolean dismissible;

    private boolean showTitle = false;

    public WebDescriptor(String url, String description, boolean dismissible) {
        this.url = url;
        this.description = description;
        this.dismissible = dismissible;
    }


    public void setTarget(ShareData target) {
        this.target = target;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Marked nullable because the constructor stores whatever description it is given, null
     * included.
     */
    @Nullable
    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public ShareData getTarget() {
        return target;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

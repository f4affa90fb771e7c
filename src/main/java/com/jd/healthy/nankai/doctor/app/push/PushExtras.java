package com.jd.healthy.nankai.doctor.app.push;

/**
 * The EXTRAS object of a push message: where tapping it leads.
 */
public class PushExtras {
    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }
}

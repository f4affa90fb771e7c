/*
 * Carries a target in to, with action and app preset to fixed defaults unless overwritten.
 */
package com.jd.healthy.nankai.doctor.app.api.mine;

public class H5url {
    public String action = "to";
    public String app = "dh";
    public String to;
}

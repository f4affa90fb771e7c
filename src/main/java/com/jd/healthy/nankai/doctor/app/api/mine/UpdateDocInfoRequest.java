/*
 * Base for the profile-change requests, giving each request that extends it the pin and an
 * attachment image.
 */
package com.jd.healthy.nankai.doctor.app.api.mine;

public class UpdateDocInfoRequest {
    public String pin;
    public String attachmentImg;
}

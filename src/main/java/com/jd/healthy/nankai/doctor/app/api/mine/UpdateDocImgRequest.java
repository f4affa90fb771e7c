/*
 * Avatar change request adding the image string to the base update fields.
 */
package com.jd.healthy.nankai.doctor.app.api.mine;

public class UpdateDocImgRequest extends UpdateDocInfoRequest {
    public String img;
}

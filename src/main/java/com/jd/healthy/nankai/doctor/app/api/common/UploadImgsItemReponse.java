/*
 * Holds an id and a message for a single uploaded image item.
 */
package com.jd.healthy.nankai.doctor.app.api.common;

public class UploadImgsItemReponse {

    public String id;

    public String msg;

}

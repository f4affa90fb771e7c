/*
 * Holds one string field, urlid, and has no logic of its own.
 */
package com.jd.healthy.nankai.doctor.app.api.common;

public class UrlShcemeEntity {

    public String urlid;
    /**
     * scheme中包含的参数
     * urlId：	url识别
     *
     */
}

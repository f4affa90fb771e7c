/*
 * Global mutable settings and session state shared through static fields.
 */
package com.jd.healthy.nankai.doctor.app.config;

import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;

import jd.cdyjy.jimcore.core.http.HttpType;

public class AppConfig {

    public static final String wechatAppId = "YOUR_WECHAT_APP_ID";

    /**
     * Built once at class load from HttpType.IMG_HOST_WEB; it is not final, so code may reassign
     * it.
     */
    public static   String imageBaseUrl=HttpType.IMG_HOST_WEB+"/yiyaoapp/";



    /**
     * 用户当前登链信息
     */
    public volatile static String accessToken = "";

    /**
     * 当前用户信息
     */
    public static DocInfoEntity docInfo = null;

    public static int state = 0;
}

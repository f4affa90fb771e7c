/*
 * Holds mutable static HTTP timeout values, both initially 30; no unit is stated here.
 */
package com.jd.healthy.nankai.doctor.app.e;

public class NetworkConfig {

    /**
     * http连接超时时间
     */
    public static int connectTimeout = 30;

    /**
     * http读超时时间
     */
    public static int readTimeout = 30;
}

/*
 * Holds app-wide API constants and mutable static request state, and builds per-request parameter
 * maps from the shared commonParams. BASE_URL is read from the doctor.api.url system property
 * once, at class initialization. Setting the property afterwards changes nothing unless the field
 * is reassigned.
 */
package com.jd.healthy.nankai.doctor.app.api;

import java.util.HashMap;
import java.util.Map;

public class DoctorHelperApi {
    public static final String H5_JD_CERTIFICATION = "https://promo.shop.example/mall/active/2Wd7rWEAjqo2yJGCq9ztpygWfgaM/index.html";
    public static final String H5_JD_DOCTOR_ANNUAL_KEY = "annual";

    public static final String H5_LOGIN_AGREEMENT = "https://terms.appserver.example/my/terms";

    /** System property naming a server (e.g. http://127.0.0.1:8080) that takes every API request. */
    public static final String LOCAL_SERVER_PROPERTY = "doctor.api.url";

    public static String BASE_URL = System.getProperty(LOCAL_SERVER_PROPERTY, "https://gateway.appserver.example");
    public static String H5_CALLBACK_URL = "https://callback.webpage.example";

    public static String cookiesKey = "";
    public static Map<String, String> commonParams = new HashMap<>();

    /**
     * Copies commonParams into a new map, then sets timestamp and requestId, overriding any common
     * entries with those keys. requestId is the uuid entry followed by a second clock read, so it
     * can differ from timestamp by a millisecond. A missing uuid is rendered as the text null by
     * string concatenation.
     */
    public static Map<String, String> getBaseMap() {
        Map<String, String> params = new HashMap<>();
        for (String key : commonParams.keySet()) {
            params.put(key, commonParams.get(key));
        }
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("requestId", params.get("uuid") + String.valueOf(System.currentTimeMillis()));
        return params;
    }

    /**
     * Returns a new empty HashMap on each call, so callers can fill it without touching shared
     * state.
     */
    public static HashMap<String, String> getBaseBodyDataMap() {
        return new HashMap<>();
    }
}

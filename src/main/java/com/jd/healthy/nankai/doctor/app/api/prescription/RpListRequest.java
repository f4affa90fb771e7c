/*
 * Request carrying two ids, id and rxId, both as strings.
 */
package com.jd.healthy.nankai.doctor.app.api.prescription;

public class RpListRequest {
    public String id;
    public String rxId;
}

/*
 * Title change request; unlike the hospital and department requests, it keeps the id as a long.
 */
package com.jd.healthy.nankai.doctor.app.api.mine;

public class UpdateDocTitRequest extends UpdateDocInfoRequest {
    public long titleId;
    public String titleName;
}

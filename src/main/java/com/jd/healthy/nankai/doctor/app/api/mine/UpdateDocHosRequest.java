/*
 * Hospital change request; the id is a string here but a long in DocInfoEntity.
 */
package com.jd.healthy.nankai.doctor.app.api.mine;

public class UpdateDocHosRequest extends UpdateDocInfoRequest {
    public String hospitalId;
    public String hospitalName;
}

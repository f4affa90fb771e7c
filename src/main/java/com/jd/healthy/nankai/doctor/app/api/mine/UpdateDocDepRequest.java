/*
 * Department change request adding both department levels to the base fields, with ids as strings
 * rather than the longs used in DocInfoEntity.
 */
package com.jd.healthy.nankai.doctor.app.api.mine;

public class UpdateDocDepRequest extends UpdateDocInfoRequest {
    public String secondDepartmentName;
    public String secondDepartmentId;
    public String firstDepartmentName;
    public String firstDepartmentId;
}

/*
 * Audit state of one qualification change: the changed item, its values before and after, and any
 * rejection reason.
 */
package com.jd.healthy.nankai.doctor.app.api.mine;

public class QualificationDTOEntity {
    public int auditStatus;
    public short modifiedItem;
    public String rejectReason;
    public String beforeUpdateValue;
    public String afterUpdateValue;
}

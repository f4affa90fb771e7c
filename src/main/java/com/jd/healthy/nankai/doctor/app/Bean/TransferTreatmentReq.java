/*
 * Request body for transferring an order to another second-level department, with both values set
 * by the constructor.
 */
package com.jd.healthy.nankai.doctor.app.Bean;

public class TransferTreatmentReq {

    public TransferTreatmentReq(Long orderId, String secondDepartmentId) {
        this.orderId = orderId;
        this.secondDepartmentId = secondDepartmentId;
    }

    public Long orderId;

    public String secondDepartmentId;


}

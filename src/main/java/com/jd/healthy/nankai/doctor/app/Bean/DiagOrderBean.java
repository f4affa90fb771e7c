/*
 * Request body holding one order id, set by the constructor.
 */
package com.jd.healthy.nankai.doctor.app.Bean;

public class DiagOrderBean {

    public DiagOrderBean(Long orderId) {
        this.orderId = orderId;
    }
    public Long orderId;
}

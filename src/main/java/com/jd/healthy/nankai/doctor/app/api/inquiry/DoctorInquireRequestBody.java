/*
 * Wraps one InquireRequestBody in a public requestBody field that is also reachable through a
 * getter and setter; it is null until set.
 */
package com.jd.healthy.nankai.doctor.app.api.inquiry;

public class DoctorInquireRequestBody {
    public InquireRequestBody requestBody;

    public InquireRequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(InquireRequestBody requestBody) {
        this.requestBody = requestBody;
    }
}

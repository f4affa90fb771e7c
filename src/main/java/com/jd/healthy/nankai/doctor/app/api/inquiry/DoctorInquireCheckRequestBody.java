/*
 * Wraps one InquireCheckRequesEntity in a public requestBody field that is also reachable through
 * a getter and setter; it is null until set.
 */
package com.jd.healthy.nankai.doctor.app.api.inquiry;

public class DoctorInquireCheckRequestBody {
    public InquireCheckRequesEntity requestBody;

    public InquireCheckRequesEntity getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(InquireCheckRequesEntity requestBody) {
        this.requestBody = requestBody;
    }
}

/*
 * Carries switchStatus as a String rather than a boolean, in a public field with a getter and
 * setter; it is null until set.
 */
package com.jd.healthy.nankai.doctor.app.api.inquiry;

public class InquireRequestBody {
    public String switchStatus;

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }
}

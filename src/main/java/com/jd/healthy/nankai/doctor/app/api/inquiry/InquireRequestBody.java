package com.jd.healthy.nankai.doctor.app.api.inquiry;

public class InquireRequestBody {
    public String switchStatus;

    public String getSwitchStatus() {
        return switchStatus;
    }

    /**
     * Despite its name, this setter writes switchStatus.
     */
    public void setRequestBody(String switchStatus) {
        this.switchStatus = switchStatus;
    }
}

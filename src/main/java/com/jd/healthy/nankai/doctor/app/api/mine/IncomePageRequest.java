/*
 * Paged income query for one doctor, with doctorId sent as a string here.
 */
package com.jd.healthy.nankai.doctor.app.api.mine;

public class IncomePageRequest {
    public String pin;
    public String doctorId;
    public int pageNo;
}

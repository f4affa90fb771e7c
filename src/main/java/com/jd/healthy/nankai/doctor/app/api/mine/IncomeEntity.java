/*
 * Per-date income summary with real, total and tax amounts held as floats.
 */
package com.jd.healthy.nankai.doctor.app.api.mine;

public class IncomeEntity {

    public String date;
    //实际收益
    public float real;
    //总收益
    public float total;
    //税金
    public float tax;
}

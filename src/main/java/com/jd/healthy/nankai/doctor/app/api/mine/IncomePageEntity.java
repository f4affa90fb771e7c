/*
 * Income overview for one doctor: totals for all time, yesterday and this month, plus a list of
 * monthly breakdowns, each with total, net and tax amounts as BigDecimal.
 */
package com.jd.healthy.nankai.doctor.app.api.mine;

import java.math.BigDecimal;
import java.util.List;

public class IncomePageEntity {
    public String phoneNumber;
    public String pin;
    public long doctorId;
    //总收入
    public BigDecimal totalEarning;
    //昨日收入
    public BigDecimal yesterdayEarning;
    //本月收入
    public BigDecimal thisMonthEarning;
    //每月收入
    public List<EarningMonthDTO> earningMonthTDOList;

    public static class EarningMonthDTO {
        //总收入
        public BigDecimal totalEarning;
        //实际收入
        public BigDecimal factEarning;
        //应纳税
        public BigDecimal payTax;
        //月份
        public String monthNumer;
    }
}

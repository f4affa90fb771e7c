/*
 * One income record (date, type, amount, patient) shown as a row in a recycler list.
 */
package com.jd.healthy.nankai.doctor.app.api.mine;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.entity.RecyclerItem;

import java.math.BigDecimal;

/**
 * 收入明细单条记录
 */
public class IncomeDetailEntity implements RecyclerItem {
    /**
     * 收入日期
     */
    public String earningDate;
    /**
     * 类型
     */
    public int type;
    /**
     * 类型描述
     */
    public String typeDes;
    /**
     * 收入金额
     */
    public BigDecimal money;

    /**
     * 患者id
     */
    public long patientId;

    /**
     * 患者姓名
     */
    public String patientName;

    @Override
    public int getItemType() {
        // Type 1 separates these rows from the month header rows in
        // IncomeDetailMonthWrapperEntity, which report 0.
        return 1;
    }
}

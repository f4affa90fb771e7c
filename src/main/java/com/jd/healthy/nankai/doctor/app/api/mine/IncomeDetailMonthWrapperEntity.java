/*
 * Groups one month's income records under a header row. As a RecyclerItemGroup it exposes
 * detailList as its sub-items, and as a RecyclerItem it reports type 0, distinguishing it from the
 * type-1 detail rows.
 */
package com.jd.healthy.nankai.doctor.app.api.mine;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.entity.RecyclerItem;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.entity.RecyclerItemGroup;

import java.util.List;

/**
 * 月份包装类
 */

public class IncomeDetailMonthWrapperEntity extends RecyclerItemGroup<IncomeDetailEntity>  implements RecyclerItem{
    /**
     * month number
     */
    public String monthNumber;
    /**
     * 电话号码
     */
    public String phoneNumber;
    /**
     * 编号
     */
    public String pin;
    /**
     * 医生ID
     */
    public long doctorId;
    /**
     * 记录
     */
    public List<IncomeDetailEntity> detailList;


    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * The month's records, shown under it.
     */
    @Override
    public List<IncomeDetailEntity> getSubItems() {
        // Returns the field itself, so the group follows whatever detailList holds, and yields
        // null if it was never set.
        return detailList;
    }

}

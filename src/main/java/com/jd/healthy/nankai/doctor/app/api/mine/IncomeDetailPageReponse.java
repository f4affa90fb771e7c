package com.jd.healthy.nankai.doctor.app.api.mine;

import java.util.List;

/**
 * 收入明细分页数据
 */
public class IncomeDetailPageReponse {
    /**
     * 每页数据大小
     */
    public int pageSize;
    /**
     * 页号
     */
    public int pageNo;
    /**
     * 总页数
     */
    public int totalPage;
    /**
     * 总记录数
     */
    public int totalCount;
    /**
     * 收入明细列表
     */
    public List<IncomeDetailMonthWrapperEntity> data;
}

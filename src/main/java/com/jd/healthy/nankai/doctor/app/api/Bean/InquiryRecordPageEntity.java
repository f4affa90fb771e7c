package com.jd.healthy.nankai.doctor.app.api.Bean;

import b.e.a.a.c_2;

import java.util.List;

/**
 * One page of inquiry records plus per-status counts. data stays null unless it is assigned.
 */
public class InquiryRecordPageEntity{
    public int pageSize;
    public int totalCount;
    public int todoDiagNum;
    public int pageNo;
    public int totalPage;
    public int doingDiagNum;
    public int finishedDiagNum;
    @c_2(value = "data")
    public List<InquiryRecordBean> data;
}

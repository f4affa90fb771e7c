/*
 * Holds one page of inquiry records parsed by Gson, with paging counters and per-state diagnosis
 * counts next to the data list.
 */
package com.jd.healthy.nankai.doctor.app.api.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InquiryRecordPageEntity{
    public int pageSize;
    public int totalCount;
    public int todoDiagNum;
    public int pageNo;
    public int totalPage;
    public int doingDiagNum;
    public int finishedDiagNum;
    @SerializedName(value = "data")
    public List<InquiryRecordBean> data;
}

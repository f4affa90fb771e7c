/*
 * Holds one page of the consultation list: counts per state, paging figures, and the rows, which
 * Gson reads from either data or diagInfoListDTOList.
 */
package com.jd.healthy.nankai.doctor.app.api.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InquirePageEntity {

    public int doingDiagNum;
    public int finishedDiagNum;
    @SerializedName(alternate = "diagInfoListDTOList", value = "data")
    public List<InquireBean> data;
    public int pageNo;
    public int pageSize;
    public int todoDiagNum;
    public int totalCount;
    public int totalPage;

}

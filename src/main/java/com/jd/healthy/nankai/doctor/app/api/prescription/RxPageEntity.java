/*
 * One page of prescriptions with its size, page number, total pages and total records.
 */
package com.jd.healthy.nankai.doctor.app.api.prescription;

import java.util.List;

public class RxPageEntity {
    public int pageSize;
    public int pageNo;
    public int totalPage;
    public int totalCount;
    public List<RxEntity> data;
}

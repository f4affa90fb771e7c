package com.jd.healthy.nankai.doctor.app.api.Bean;

import java.util.List;

/**
 * One page of a paged list answer: its rows, the number of pages, and how many rows changed since
 * the previous load (the quick inquiry list shows that number as a tip).
 */
public class PageResponse<T> {
    public int count;
    private List<T> list;
    private int modifyTipsNum;

    public List<T> getList() {
        return list;
    }

    public int getModifyTipsNum() {
        return modifyTipsNum;
    }
}

/*
 * Turns a search result page into the list that the search screen shows, and never returns null. A
 * null page, null data or empty data each give a new empty list; otherwise the page's own data
 * list is returned as is.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import com.jd.healthy.nankai.doctor.app.api.prescription.RxEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxPageEntity;

import java.util.ArrayList;
import java.util.List;

class RxPageToListMapper implements rx.functions.Func1<RxPageEntity, List<RxEntity>> {
    final SearchRxActivity activity;

    RxPageToListMapper(SearchRxActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<RxEntity> call(RxPageEntity rxPageEntity) {
        List<RxEntity> list = null;
        if (rxPageEntity != null) {
            if (rxPageEntity.data == null || rxPageEntity.data.size() <= 0) {
                list = new ArrayList<>();
            } else {
                list = rxPageEntity.data;
            }
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}

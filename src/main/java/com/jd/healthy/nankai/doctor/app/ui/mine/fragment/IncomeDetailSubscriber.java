/*
 * Takes one page of monthly income detail entries and hands it to MyIncomeDetailInterFragment. The
 * type given at construction decides whether the page replaces the fragment's list (1) or is
 * appended to it (any other value). It also decides which fragment callback reports an error.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.fragment;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.entity.RecyclerItem;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.mine.IncomeDetailMonthWrapperEntity;

import java.util.ArrayList;
import java.util.List;

class IncomeDetailSubscriber extends DefaultErrorHandlerSubscriber<List<IncomeDetailMonthWrapperEntity>>{
    final MyIncomeDetailInterFragment fragment;
    final int type;

    IncomeDetailSubscriber(MyIncomeDetailInterFragment fragment, int type) {
        this.fragment=fragment;
        this.type = type;
    }

    @Override
    public void onErrorCompleted() {
        // On failure, type 1 only hides the loading indicator, while every other type calls
        // onLoadFailed instead.
        if (type == 1) {
            fragment.hideLoading();
        } else {
            fragment.onLoadFailed();
        }
    }

    @Override
    public void onNext(List<IncomeDetailMonthWrapperEntity> recordInfoTDOList) {
        //处理成要显示的数据
        List<RecyclerItem> items=new ArrayList<>();
        // A null page goes on as an empty list: type 1 replaces the shown list, any other type appends nothing.
        if (recordInfoTDOList==null) {
            if (type == 1) {
                fragment.setData(items);
            } else {
                fragment.appendData(items);
            }
        }else {
            // addAll compiles only because IncomeDetailMonthWrapperEntity is a RecyclerItem
            // subtype, so each entry is shown as is, with no conversion.
            items.addAll(recordInfoTDOList);
            if (type == 1) {
                fragment.setData(items);
            } else {
                fragment.appendData(items);
            }
        }
    }
}

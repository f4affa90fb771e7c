/*
 * Delivers one income page to MyIncomeInterFragment in two steps. First the three earning totals
 * go to the fragment's listener, if one is set. Then the month list replaces the shown list (type
 * 1) or is appended to it (any other type).
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.fragment;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.mine.IncomePageEntity;

class IncomeSubscriber extends DefaultErrorHandlerSubscriber<IncomePageEntity> {
    final MyIncomeInterFragment fragment;
    final int type;

    IncomeSubscriber(MyIncomeInterFragment fragment, int type) {
        this.fragment=fragment;
        this.type = type;
    }

    @Override
    public void onNext(IncomePageEntity incomePageEntity) {
        // The listener is optional, so the totals are pushed only when it is set; the list update
        // below runs either way.
        if(fragment.incomeValueListener != null) {
            fragment.incomeValueListener.onIncomeValues(incomePageEntity.yesterdayEarning,
                    incomePageEntity.thisMonthEarning, incomePageEntity.totalEarning);
        }
        if (type == 1) {
            fragment.setData(incomePageEntity.earningMonthTDOList);
        } else {
            fragment.appendData(incomePageEntity.earningMonthTDOList);
        }
    }

    @Override
    public void onErrorCompleted() {
        if (type == 1) {
            fragment.hideLoading();
        } else {
            fragment.onLoadFailed();
        }
    }
}

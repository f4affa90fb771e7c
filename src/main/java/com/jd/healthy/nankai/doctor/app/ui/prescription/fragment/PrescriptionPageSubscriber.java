/*
 * Receives one page of prescriptions for SinglePrescriptionListFragment and routes it by the page
 * number given at construction: page 1 replaces the list and later pages append to it. The same
 * number also picks the error handling: the first page hides the loading indicator, and any other
 * page reports a failed load of more rows.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.fragment;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxPageEntity;

import java.util.ArrayList;

class PrescriptionPageSubscriber extends DefaultErrorHandlerSubscriber<RxPageEntity> {
    final SinglePrescriptionListFragment fragment;
    final int position;

    PrescriptionPageSubscriber(SinglePrescriptionListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onNext(RxPageEntity rxPageEntity) {
        // A null page always clears the list, whatever page was asked for.
        if (rxPageEntity == null) {
            fragment.setData(new ArrayList<>());
        } else if (position == 1) {
            fragment.setData(rxPageEntity.data);
        } else {
            fragment.appendData(rxPageEntity.data);
        }

    }

    @Override
    public void onErrorCompleted() {
        if (position == 1) {
            fragment.hideLoading();
        } else {
            fragment.onLoadFailed();
        }
    }
}

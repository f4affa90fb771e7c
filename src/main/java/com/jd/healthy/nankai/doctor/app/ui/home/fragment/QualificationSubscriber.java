/*
 * Forwards the qualification list unchanged to the fragment's showQualificationReject, even when
 * it is null or empty. Errors trigger no extra action here, since onErrorCompleted is empty.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.mine.QualificationDTOEntity;

import java.util.List;

class QualificationSubscriber extends DefaultErrorHandlerSubscriber<List<QualificationDTOEntity>> {
    final HomeFragment fragment;

    QualificationSubscriber(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(List<QualificationDTOEntity> entities) {
        this.fragment.showQualificationReject(entities);
    }

    @Override
    public void onErrorCompleted() {
    }
}

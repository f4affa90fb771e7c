/*
 * flatMap function that turns a diag id into the enterInquireIM Observable from the owner's
 * repository. A null id throws BusinessException with code "-1", which flatMap passes downstream
 * as onError.
 */
package com.jd.healthy.nankai.doctor.app.data;

import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.BusinessException;

import rx.Observable;

class LatestInquiryMapper implements rx.functions.Func1<Long, Observable<InquiryDetailEntity>> {
    final InquireManager owner;

    LatestInquiryMapper(InquireManager owner) {
        this.owner = owner;
    }

    @Override
    public Observable<InquiryDetailEntity> call(Long diagId) {
        if (diagId == null) {
            throw new BusinessException("-1","获取患者最后一条问诊单失败");
        }
        return owner.repository.enterInquireIM(diagId);
    }
}

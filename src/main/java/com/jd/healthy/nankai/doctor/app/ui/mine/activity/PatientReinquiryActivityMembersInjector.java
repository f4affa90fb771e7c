/*
 * Dagger members injector for PatientReinquiryActivity that sets commonService through
 * SharableActivityMembersInjector's static helper and then sets commonRepository from its own
 * provider. Delegating keeps the commonService assignment in one place, so changes to how that
 * field is injected apply here too.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonService;
import com.jd.healthy.nankai.doctor.app.ui.SharableActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatientReinquiryActivityMembersInjector
        implements MembersInjector<PatientReinquiryActivity> {
    private final Provider<CommonService> commonServiceProvider;

    private final Provider<CommonRepository> commonRepositoryProvider;

    public PatientReinquiryActivityMembersInjector(
            Provider<CommonService> commonServiceProvider,
            Provider<CommonRepository> commonRepositoryProvider) {
        this.commonServiceProvider = commonServiceProvider;
        this.commonRepositoryProvider = commonRepositoryProvider;
    }

    @Override
    public void injectMembers(PatientReinquiryActivity instance) {
        // Rejects a null target before either provider is queried, so no partial injection
        // happens.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Order is fixed: the delegated field is filled first, then this class's own field.
        SharableActivityMembersInjector.injectCommonService(instance, commonServiceProvider);
        instance.commonRepository = commonRepositoryProvider.get();
    }

    public static MembersInjector<PatientReinquiryActivity> create(
            Provider<CommonService> commonServiceProvider,
            Provider<CommonRepository> commonRepositoryProvider) {
        return new PatientReinquiryActivityMembersInjector(
                commonServiceProvider, commonRepositoryProvider);
    }
}

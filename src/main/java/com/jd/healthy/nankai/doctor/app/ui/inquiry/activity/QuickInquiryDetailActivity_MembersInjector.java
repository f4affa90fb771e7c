/*
 * Dagger members injector that fills QuickInquiryDetailActivity.inquireRepository from a Provider.
 * create() wraps one provider, and injectMembers() asks that provider again on each call.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickInquiryDetailActivity_MembersInjector implements MembersInjector<QuickInquiryDetailActivity> {
    private final Provider<InquireRepository> provider;

    public QuickInquiryDetailActivity_MembersInjector(Provider<InquireRepository> provider) {
        this.provider = provider;
    }

    public static MembersInjector<QuickInquiryDetailActivity> create(Provider<InquireRepository> provider) {
        return new QuickInquiryDetailActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(QuickInquiryDetailActivity instance) {
        // A null activity is rejected with NullPointerException before the provider is asked for
        // anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.inquireRepository = this.provider.get();
        }
    }

    /**
     * Static variant that takes the provider from the caller; unlike injectMembers, it has no null
     * check on instance.
     */
    public static void injectInquireRepository(QuickInquiryDetailActivity instance, Provider<InquireRepository> inquireRepositoryProvider) {
        instance.inquireRepository = inquireRepositoryProvider.get();
    }
}

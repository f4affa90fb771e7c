/*
 * Dagger members injector for ChattingDialogueFragment: it sets the fragment's inquireRepository
 * from the provider, calling get() on each injection. create wraps a provider in a new injector.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChattingDialogueInjectorFactory implements MembersInjector<ChattingDialogueFragment> {
    private final Provider<InquireRepository> inquireRepositoryProvider;

    public ChattingDialogueInjectorFactory(Provider<InquireRepository> inquireRepositoryProvider) {
        this.inquireRepositoryProvider = inquireRepositoryProvider;
    }

    @Override
    public void injectMembers(ChattingDialogueFragment instance) {
        // A null fragment fails with a NullPointerException carrying a message, before the
        // provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.inquireRepository = this.inquireRepositoryProvider.get();
        }
    }

    public static MembersInjector<ChattingDialogueFragment> create(Provider<InquireRepository> inquireRepositoryProvider) {
        return new ChattingDialogueInjectorFactory(inquireRepositoryProvider);
    }

    /**
     * Does the same assignment as injectMembers but without the null check, so a null fragment
     * fails on the field write instead.
     */
    public static void injectInquireRepository(ChattingDialogueFragment instance, Provider<InquireRepository> inquireRepositoryProvider) {
        instance.inquireRepository = inquireRepositoryProvider.get();
    }
}

/*
 * Dagger members injector that fills ChattingCureRecordFragment's repository field from the
 * provider it was built with. create is the factory entry point, injectMembers is the per-instance
 * call, and injectRepository performs the same assignment as a static helper.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChattingCureRecordInjectorFactory implements MembersInjector<ChattingCureRecordFragment> {
    private final Provider<InquireRepository> repositoryProvider;

    public ChattingCureRecordInjectorFactory(Provider<InquireRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<ChattingCureRecordFragment> create(Provider<InquireRepository> repositoryProvider) {
        return new ChattingCureRecordInjectorFactory(repositoryProvider);
    }

    @Override
    public void injectMembers(ChattingCureRecordFragment fragment) {
        // Null is rejected with an explicit message, while the static injectRepository has no such
        // check.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() is called once per injection, so whether fragments share one repository
            // depends on how the provider is scoped.
            fragment.repository = this.repositoryProvider.get();
        }
    }

    public static void injectRepository(ChattingCureRecordFragment fragment, Provider<InquireRepository> repositoryProvider) {
        fragment.repository = repositoryProvider.get();
    }
}

/*
 * Dagger members injector that sets GuaHaoFragment's inquireRepository from the provider it holds.
 * create builds an instance for the component, injectMembers fills one fragment, and
 * injectRepository does the same assignment statically.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuaHaoInjectorFactory implements MembersInjector<GuaHaoFragment> {
    private final Provider<InquireRepository> repositoryProvider;

    public GuaHaoInjectorFactory(Provider<InquireRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<GuaHaoFragment> create(Provider<InquireRepository> repositoryProvider) {
        return new GuaHaoInjectorFactory(repositoryProvider);
    }

    @Override
    public void injectMembers(GuaHaoFragment fragment) {
        // A null fragment is rejected with a clear message; the static injectRepository skips this
        // check.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            fragment.inquireRepository = this.repositoryProvider.get();
        }
    }

    public static void injectRepository(GuaHaoFragment fragment, Provider<InquireRepository> repositoryProvider) {
        // Each call takes a fresh get() from the given provider.
        fragment.inquireRepository = repositoryProvider.get();
    }
}

/*
 * Fills SearchRxActivity.rxRepository from a Provider, either through an instance made by create
 * and then injectMembers, or through the static injectRepository. Each call asks the provider
 * again, so whether the activity gets a shared or a fresh repository depends on the provider.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import com.jd.healthy.nankai.doctor.app.api.RxRepository;

import javax.inject.Provider;

public final class RxRepositoryInjector implements dagger.MembersInjector<SearchRxActivity> {
    private final Provider<RxRepository> repositoryProvider;

    public RxRepositoryInjector(Provider<RxRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static dagger.MembersInjector<SearchRxActivity> create(Provider<RxRepository> repositoryProvider) {
        return new RxRepositoryInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(SearchRxActivity instance) {
        // Null is rejected with an explicit message before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.rxRepository = this.repositoryProvider.get();
        }
    }

    public static void injectRepository(SearchRxActivity instance, Provider<RxRepository> repositoryProvider) {
        instance.rxRepository = repositoryProvider.get();
    }
}

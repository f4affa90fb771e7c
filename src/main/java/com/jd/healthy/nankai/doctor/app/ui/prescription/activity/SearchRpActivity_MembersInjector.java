/*
 * Dagger members injector that sets SearchRpActivity's openRpRepository field from an
 * OpenRpRepository provider; create wraps a provider, and injectMembers or injectRepository assign
 * the field.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import com.jd.healthy.nankai.doctor.app.api.OpenRpRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchRpActivity_MembersInjector implements MembersInjector<SearchRpActivity> {
    private final Provider<OpenRpRepository> repositoryProvider;

    public SearchRpActivity_MembersInjector(Provider<OpenRpRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<SearchRpActivity> create(Provider<OpenRpRepository> repositoryProvider) {
        return new SearchRpActivity_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(SearchRpActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get is called at each injection, so the field holds whatever the provider returns
            // then.
            instance.openRpRepository = this.repositoryProvider.get();
        }
    }

    /**
     * Without injectMembers' null check, a null instance fails with NullPointerException at the
     * assignment.
     */
    public static void injectRepository(SearchRpActivity instance, Provider<OpenRpRepository> repositoryProvider) {
        instance.openRpRepository = repositoryProvider.get();
    }
}

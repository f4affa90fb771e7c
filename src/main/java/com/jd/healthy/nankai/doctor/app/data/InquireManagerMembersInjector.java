/*
 * Dagger members injector that sets InquireManager's package-private repository field from a
 * Provider. injectMembers rejects a null target with NullPointerException. The static
 * injectRepository does the same assignment without that check. Each call takes a fresh get() from
 * the provider.
 */
package com.jd.healthy.nankai.doctor.app.data;

import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InquireManagerMembersInjector implements MembersInjector<InquireManager> {
    private final Provider<InquireRepository> repositoryProvider;

    public InquireManagerMembersInjector(Provider<InquireRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<InquireManager> create(Provider<InquireRepository> repositoryProvider) {
        return new InquireManagerMembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(InquireManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Whether repeated injections share one repository depends on the provider's scope,
            // not on this class.
            instance.repository = this.repositoryProvider.get();
        }
    }

    public static void injectRepository(InquireManager instance, Provider<InquireRepository> repositoryProvider) {
        instance.repository = repositoryProvider.get();
    }
}

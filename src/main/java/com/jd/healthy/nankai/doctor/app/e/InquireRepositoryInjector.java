/*
 * Dagger MembersInjector that sets the package-private inquireRepository field of an
 * InquiryTransfer from a provider, calling the provider once per injection.
 */
package com.jd.healthy.nankai.doctor.app.e;

import dagger.MembersInjector;

import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import javax.inject.Provider;

public  final class InquireRepositoryInjector implements MembersInjector<InquiryTransfer> {
    private final Provider<InquireRepository> repositoryProvider;

    public InquireRepositoryInjector(Provider<InquireRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<InquiryTransfer> create(Provider<InquireRepository> repositoryProvider){
        return new InquireRepositoryInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(InquiryTransfer instance) {
        if (instance==null){
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.inquireRepository=repositoryProvider.get();

    }

    /**
     * Unlike injectMembers, this static form does no null check, so a null instance fails with a
     * NullPointerException from the field write.
     */
    public static void injectRepository(InquiryTransfer instance,Provider<InquireRepository> repositoryProvider){
        instance.inquireRepository=repositoryProvider.get();
    }

}

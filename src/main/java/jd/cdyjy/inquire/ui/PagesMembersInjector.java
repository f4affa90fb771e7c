/*
 * Serves Dagger as a MembersInjector for FragmentInquirePages: each injectMembers call sets the
 * certifyRepository field from the Provider given at construction, and create wraps the
 * constructor.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills FragmentInquirePages' repository field from its provider.
 */
public final class PagesMembersInjector implements MembersInjector<FragmentInquirePages> {
    private final Provider<CertifyRepository> certifyRepositoryProvider;

    public PagesMembersInjector(Provider<CertifyRepository> certifyRepositoryProvider) {
        this.certifyRepositoryProvider = certifyRepositoryProvider;
    }

    @Override
    public void injectMembers(FragmentInquirePages instance) {
        // A null target fails at once, before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on each injection, so whether the instance is new or shared
        // depends on the provider's scope.
        instance.certifyRepository = certifyRepositoryProvider.get();
    }

    public static MembersInjector<FragmentInquirePages> create(Provider<CertifyRepository> certifyRepositoryProvider) {
        return new PagesMembersInjector(certifyRepositoryProvider);
    }
}

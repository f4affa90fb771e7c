/*
 * Dagger members injector for HomeFragment: it holds one provider per repository and, on each
 * injectMembers call, reads every provider and writes the value into the fragment's matching
 * field.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills HomeFragment's three repository fields, taking a value from each provider per injection.
 */
public final class HomeFragmentInjectorFactory implements MembersInjector<HomeFragment> {
    /**
     * Each provider is asked once per injection, so whether fragments share one repository depends
     * on how the provider is bound.
     */
    private final Provider<CommonRepository> commonRepositoryProvider;
    private final Provider<CertifyRepository> certifyRepositoryProvider;
    private final Provider<DocRepository> docRepositoryProvider;

    public HomeFragmentInjectorFactory(Provider<CommonRepository> commonRepositoryProvider,
            Provider<CertifyRepository> certifyRepositoryProvider, Provider<DocRepository> docRepositoryProvider) {
        this.commonRepositoryProvider = commonRepositoryProvider;
        this.certifyRepositoryProvider = certifyRepositoryProvider;
        this.docRepositoryProvider = docRepositoryProvider;
    }

    /**
     * Static factory that does the same as the constructor and returns the injector under its
     * MembersInjector type.
     */
    public static MembersInjector<HomeFragment> create(Provider<CommonRepository> commonRepositoryProvider,
            Provider<CertifyRepository> certifyRepositoryProvider, Provider<DocRepository> docRepositoryProvider) {
        return new HomeFragmentInjectorFactory(commonRepositoryProvider, certifyRepositoryProvider, docRepositoryProvider);
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        // A null fragment is rejected at once rather than failing partway through the field
        // writes.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are written in this order, so a provider that throws leaves the later fields
        // unset.
        instance.commonRepository = commonRepositoryProvider.get();
        instance.certifyRepository = certifyRepositoryProvider.get();
        instance.docRepository = docRepositoryProvider.get();
    }
}

/*
 * Fills the two repository fields of a CertifyOnline instance from Dagger providers. injectMembers
 * sets both fields at once and rejects a null instance. The static inject methods each set a
 * single field from a provider passed in, and create builds an injector from the two providers.
 * Every injection asks its provider for a fresh get(), so whether repeated injections share an
 * instance depends on how that provider is scoped.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyOnlineMembersInjector implements MembersInjector<CertifyOnline> {
    private final Provider<CommonRepository> commonRepositoryProvider;
    private final Provider<CertifyRepository> certifyRepositoryProvider;

    public CertifyOnlineMembersInjector(Provider<CommonRepository> commonRepositoryProvider, Provider<CertifyRepository> certifyRepositoryProvider) {
        this.commonRepositoryProvider = commonRepositoryProvider;
        this.certifyRepositoryProvider = certifyRepositoryProvider;
    }

    /**
     * Sets only commonRepository and leaves certifyRepository as it was.
     */
    public static void injectCommonRepository(CertifyOnline instance, Provider<CommonRepository> commonRepositoryProvider) {
        instance.commonRepository = commonRepositoryProvider.get();
    }

    public static MembersInjector<CertifyOnline> create(Provider<CommonRepository> commonRepositoryProvider, Provider<CertifyRepository> certifyRepositoryProvider) {
        return new CertifyOnlineMembersInjector(commonRepositoryProvider, certifyRepositoryProvider);
    }

    @Override
    public void injectMembers(CertifyOnline instance) {
        // A null target fails fast with NullPointerException before either provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.commonRepository = this.commonRepositoryProvider.get();
            instance.certifyRepository = this.certifyRepositoryProvider.get();
        }
    }

    public static void injectCertifyRepository(CertifyOnline instance, Provider<CertifyRepository> certifyRepositoryProvider) {
        instance.certifyRepository = certifyRepositoryProvider.get();
    }
}

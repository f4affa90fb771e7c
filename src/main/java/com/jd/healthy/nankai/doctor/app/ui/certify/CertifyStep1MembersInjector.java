/*
 * Dagger members injector for CertifyStep1. It fills the certifyRepository and commonRepository
 * fields from two providers, either both at once through injectMembers or one at a time through
 * the static helpers. create is a factory that just wraps the two providers.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyStep1MembersInjector implements MembersInjector<CertifyStep1> {
    private final Provider<CertifyRepository> repositoryProvider;
    private final Provider<CommonRepository> commonRepositoryProvider;

    public CertifyStep1MembersInjector(Provider<CertifyRepository> repositoryProvider,
                                       Provider<CommonRepository> commonRepositoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.commonRepositoryProvider = commonRepositoryProvider;
    }

    /**
     * Each static helper sets one field by calling get() on the provider it is given, so callers
     * can inject fields separately.
     */
    public static void injectCertifyRepository(
            CertifyStep1 instance, Provider<CertifyRepository> repositoryProvider) {
        instance.certifyRepository = repositoryProvider.get();
    }

    public static void injectCommonRepository(
            CertifyStep1 instance, Provider<CommonRepository> commonRepositoryProvider) {
        instance.commonRepository = commonRepositoryProvider.get();
    }

    public static MembersInjector<CertifyStep1> create(
            Provider<CertifyRepository> repositoryProvider,
            Provider<CommonRepository> commonRepositoryProvider) {
        return new CertifyStep1MembersInjector(repositoryProvider, commonRepositoryProvider);
    }

    @Override
    public void injectMembers(CertifyStep1 instance) {
        // A null instance fails fast with a message, before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The repository providers are called in field order, one get() per injection, so a fresh
        // call happens each time injectMembers runs.
        instance.certifyRepository = repositoryProvider.get();
        instance.commonRepository = commonRepositoryProvider.get();
    }
}

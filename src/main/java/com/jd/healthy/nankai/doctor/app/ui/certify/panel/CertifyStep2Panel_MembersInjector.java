/*
 * Fills the commonRepository and certifyRepository fields of a CertifyStep2Panel from two Dagger
 * providers. injectMembers sets both fields in one call. Each static inject method sets one field
 * from a provider that is passed in. create wraps the two providers in a new injector.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyStep2Panel_MembersInjector implements MembersInjector<CertifyStep2Panel> {

    public CertifyStep2Panel_MembersInjector(Provider<CommonRepository> commonRepositoryProvider, Provider<CertifyRepository> certifyRepositoryProvider)  {
        this.commonRepositoryProvider = commonRepositoryProvider;
        this.certifyRepositoryProvider = certifyRepositoryProvider;
    }

    /**
     * The provider is kept and queried on each injection, not resolved at construction.
     */
    private final Provider<CommonRepository> commonRepositoryProvider;


    private final Provider<CertifyRepository> certifyRepositoryProvider;



    @Override
    public void injectMembers(CertifyStep2Panel instance) {
        // A null panel is rejected with a clear message before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Each get() call goes to the provider again, so its binding decides whether panels share
        // one repository instance.
        instance.commonRepository = commonRepositoryProvider.get();

        instance.certifyRepository = certifyRepositoryProvider.get();

    }


    /**
     * Sets only commonRepository. A null instance fails with a plain NullPointerException on the
     * field write, not with the message above.
     */
    public static void injectCommonRepository(CertifyStep2Panel instance, Provider<CommonRepository> commonRepositoryProvider) {
        instance.commonRepository = commonRepositoryProvider.get();
    }


    public static void injectCertifyRepository(CertifyStep2Panel instance, Provider<CertifyRepository> certifyRepositoryProvider) {
        instance.certifyRepository = certifyRepositoryProvider.get();
    }


    /**
     * Equivalent to the constructor; no provider is queried until injection.
     */
    public static MembersInjector<CertifyStep2Panel> create(Provider<CommonRepository> commonRepositoryProvider, Provider<CertifyRepository> certifyRepositoryProvider)  {

        return new CertifyStep2Panel_MembersInjector(commonRepositoryProvider, certifyRepositoryProvider);

    }
}

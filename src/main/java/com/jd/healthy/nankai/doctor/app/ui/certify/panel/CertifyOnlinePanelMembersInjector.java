/*
 * Fills the two repository fields of a CertifyOnlinePanel from Dagger providers. injectMembers
 * sets both fields together and rejects a null panel. The static inject methods each set one field
 * from a provider passed in, and create builds an injector from the two providers. Every injection
 * calls get() again, so whether panels share repository instances depends on how each provider is
 * scoped.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyOnlinePanelMembersInjector implements MembersInjector<CertifyOnlinePanel> {
    private final Provider<CommonRepository> commonRepositoryProvider;
    private final Provider<CertifyRepository> certifyRepositoryProvider;

    public CertifyOnlinePanelMembersInjector(Provider<CommonRepository> commonRepositoryProvider, Provider<CertifyRepository> certifyRepositoryProvider) {
        this.commonRepositoryProvider = commonRepositoryProvider;
        this.certifyRepositoryProvider = certifyRepositoryProvider;
    }

    /**
     * Sets only commonRepository and leaves certifyRepository unchanged.
     */
    public static void injectCommonRepository(CertifyOnlinePanel instance, Provider<CommonRepository> commonRepositoryProvider) {
        instance.commonRepository = commonRepositoryProvider.get();
    }

    public static MembersInjector<CertifyOnlinePanel> create(Provider<CommonRepository> commonRepositoryProvider, Provider<CertifyRepository> certifyRepositoryProvider) {
        return new CertifyOnlinePanelMembersInjector(commonRepositoryProvider, certifyRepositoryProvider);
    }

    @Override
    public void injectMembers(CertifyOnlinePanel instance) {
        // A null panel fails with NullPointerException before either provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.commonRepository = this.commonRepositoryProvider.get();
            instance.certifyRepository = this.certifyRepositoryProvider.get();
        }
    }

    public static void injectCertifyRepository(CertifyOnlinePanel instance, Provider<CertifyRepository> certifyRepositoryProvider) {
        instance.certifyRepository = certifyRepositoryProvider.get();
    }
}

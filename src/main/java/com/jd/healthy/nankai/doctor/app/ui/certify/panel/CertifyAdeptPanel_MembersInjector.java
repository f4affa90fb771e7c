/*
 * Dagger members injector that fills the adept panel's two repository fields from providers.
 * injectMembers rejects a null panel and then sets both fields. The static inject methods each set
 * one field on their own. Every call asks its provider again, so the provider's scope decides
 * whether the panel gets a shared or a fresh repository.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class CertifyAdeptPanel_MembersInjector implements MembersInjector<CertifyAdeptPanel> {
    private final Provider<CommonRepository> commonRepositoryProvider;

    private final Provider<CertifyRepository> certifyRepositoryProvider;

    /**
     * Only keeps the two providers; no repository is obtained until injection time.
     */
    public CertifyAdeptPanel_MembersInjector(
            Provider<CommonRepository> commonRepositoryProvider,
            Provider<CertifyRepository> certifyRepositoryProvider) {
        this.commonRepositoryProvider = commonRepositoryProvider;
        this.certifyRepositoryProvider = certifyRepositoryProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<CertifyAdeptPanel> create(
            Provider<CommonRepository> commonRepositoryProvider,
            Provider<CertifyRepository> certifyRepositoryProvider) {
        return new CertifyAdeptPanel_MembersInjector(
                commonRepositoryProvider, certifyRepositoryProvider);
    }

    @Override
    public void injectMembers(CertifyAdeptPanel instance) {
        // Fails fast with a descriptive message instead of a bare NullPointerException at the
        // first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // commonRepository is assigned before certifyRepository. If the second provider throws,
        // the first field stays set.
        instance.commonRepository = commonRepositoryProvider.get();
        instance.certifyRepository = certifyRepositoryProvider.get();
    }

    /**
     * Unlike injectMembers, this does not check instance for null, so a null panel fails at the
     * assignment. The same holds for injectCertifyRepository.
     */
    public static void injectCommonRepository(
            CertifyAdeptPanel instance, Provider<CommonRepository> commonRepositoryProvider) {
        instance.commonRepository = commonRepositoryProvider.get();
    }

    public static void injectCertifyRepository(
            CertifyAdeptPanel instance, Provider<CertifyRepository> certifyRepositoryProvider) {
        instance.certifyRepository = certifyRepositoryProvider.get();
    }
}

/*
 * Dagger members injector that fills MineFragment's docRepository and certifyRepository fields
 * from two providers. injectMembers sets both fields in one call, and each static helper sets a
 * single field. Every call asks its provider again, so the provider's scoping decides whether the
 * fragment instances share one repository.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.fragment;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements dagger.MembersInjector<MineFragment> {
    private final Provider<DocRepository> docRepositoryProvider;

    private final Provider<CertifyRepository> certifyRepositoryProvider;

    public MineFragment_MembersInjector(Provider<DocRepository> docRepositoryProvider, Provider<CertifyRepository> certifyRepositoryProvider) {
        this.docRepositoryProvider = docRepositoryProvider;
        this.certifyRepositoryProvider = certifyRepositoryProvider;
    }

    public static dagger.MembersInjector<MineFragment> create(Provider<DocRepository> docRepositoryProvider, Provider<CertifyRepository> certifyRepositoryProvider) {
        return new MineFragment_MembersInjector(docRepositoryProvider, certifyRepositoryProvider);
    }

    @Override
    public void injectMembers(MineFragment instance) {
        // A null target is rejected first, so the error names the cause instead of failing later
        // on a field write.
        if(instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        instance.docRepository = docRepositoryProvider.get();
        instance.certifyRepository = certifyRepositoryProvider.get();
    }

    /**
     * The static helpers have no null check, so a null instance throws on the field write itself.
     */
    public static void injectDocRepository(MineFragment instance, Provider<DocRepository> docRepositoryProvider) {
        instance.docRepository = docRepositoryProvider.get();
    }

    public static void injectCertifyRepository(MineFragment instance, Provider<CertifyRepository> certifyRepositoryProvider) {
        instance.certifyRepository = certifyRepositoryProvider.get();
    }
}

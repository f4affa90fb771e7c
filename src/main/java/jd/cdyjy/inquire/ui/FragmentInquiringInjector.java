/*
 * Dagger member injector for FragmentInquiring that fills two fields, inquireRepository and
 * certifyRepository, each from its own provider.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FragmentInquiringInjector implements MembersInjector<FragmentInquiring> {
    private final Provider<InquireRepository> inquireRepositoryProvider;
    private final Provider<CertifyRepository> certifyRepositoryProvider;

    public FragmentInquiringInjector(Provider<InquireRepository> inquireRepositoryProvider, Provider<CertifyRepository> certifyRepositoryProvider) {
        this.inquireRepositoryProvider = inquireRepositoryProvider;
        this.certifyRepositoryProvider = certifyRepositoryProvider;
    }

    public static MembersInjector<FragmentInquiring> create(Provider<InquireRepository> inquireRepositoryProvider, Provider<CertifyRepository> certifyRepositoryProvider) {
        return new FragmentInquiringInjector(inquireRepositoryProvider, certifyRepositoryProvider);
    }

    @Override
    public void injectMembers(FragmentInquiring instance) {
        // A null fragment throws before either field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The inquire repository is set before the certify one. Each provider's get() runs
            // once per injectMembers call, so the scoping of each binding decides whether
            // instances are reused across fragments.
            instance.inquireRepository = inquireRepositoryProvider.get();
            instance.certifyRepository = certifyRepositoryProvider.get();
        }
    }
}

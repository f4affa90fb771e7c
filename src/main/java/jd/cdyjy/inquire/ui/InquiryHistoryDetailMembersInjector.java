/*
 * Dagger members injector that fills the history fragment's two repository fields from providers.
 * injectMembers asks each provider once per call and rejects a null fragment with
 * NullPointerException; the static inject methods set one field each without that null check, and
 * create only wraps the two providers. Injection has to happen before the fragment reads either
 * repository.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class InquiryHistoryDetailMembersInjector implements MembersInjector<FragmentInquiryHistoryDetail> {
    /**
     * Providers are held rather than their values, so every injection asks them again; whether
     * that yields a new or a shared instance depends on the provider's scope.
     */
    private final Provider<InquireRepository> inquireRepositoryProvider;
    private final Provider<CertifyRepository> certifyRepositoryProvider;

    public InquiryHistoryDetailMembersInjector(Provider<InquireRepository> inquireRepositoryProvider,
                                               Provider<CertifyRepository> certifyRepositoryProvider) {
        this.inquireRepositoryProvider = inquireRepositoryProvider;
        this.certifyRepositoryProvider = certifyRepositoryProvider;
    }

    @Override
    public void injectMembers(FragmentInquiryHistoryDetail instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.inquireRepository = inquireRepositoryProvider.get();
        instance.certifyRepository = certifyRepositoryProvider.get();
    }

    public static void injectInquireRepository(FragmentInquiryHistoryDetail instance, Provider<InquireRepository> inquireRepositoryProvider) {
        instance.inquireRepository = inquireRepositoryProvider.get();
    }

    public static void injectCertifyRepository(FragmentInquiryHistoryDetail instance, Provider<CertifyRepository> certifyRepositoryProvider) {
        instance.certifyRepository = certifyRepositoryProvider.get();
    }

    public static MembersInjector<FragmentInquiryHistoryDetail> create(
            Provider<InquireRepository> inquireRepositoryProvider, Provider<CertifyRepository> certifyRepositoryProvider) {
        return new InquiryHistoryDetailMembersInjector(inquireRepositoryProvider, certifyRepositoryProvider);
    }
}

/*
 * Dagger members injector for FragmentCompleteInquire. It holds one provider per injected field,
 * and on each request it writes a value from each provider into the fragment's inquireRepository
 * and certifyRepository fields. create is a static factory that does the same as the constructor.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompleteInquireInjector implements MembersInjector<FragmentCompleteInquire> {
  private final Provider<InquireRepository> inquireRepositoryProvider;

  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public CompleteInquireInjector(Provider<InquireRepository> inquireRepositoryProvider,
                                 Provider<CertifyRepository> certifyRepositoryProvider) {
    this.inquireRepositoryProvider = inquireRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<FragmentCompleteInquire> create(Provider<InquireRepository> inquireRepositoryProvider,
                                                                Provider<CertifyRepository> certifyRepositoryProvider) {
    return new CompleteInquireInjector(inquireRepositoryProvider, certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(FragmentCompleteInquire instance) {
    // A null target is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether two fragments share a repository depends on
    // each provider's scope.
    instance.inquireRepository = this.inquireRepositoryProvider.get();
    instance.certifyRepository = this.certifyRepositoryProvider.get();
  }
}

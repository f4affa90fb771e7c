/*
 * Dagger members injector that fills FragmentWaitingInquire's inquireRepository and
 * certifyRepository fields from the given providers each time injectMembers is called.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaitingInquireMembersInjector implements MembersInjector<FragmentWaitingInquire> {
  private final Provider<InquireRepository> inquireRepositoryProvider;
  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public WaitingInquireMembersInjector(Provider<InquireRepository> inquireRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    this.inquireRepositoryProvider = inquireRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the MembersInjector interface
   * type.
   */
  public static MembersInjector<FragmentWaitingInquire> create(
      Provider<InquireRepository> inquireRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new WaitingInquireMembersInjector(inquireRepositoryProvider, certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(FragmentWaitingInquire instance) {
    // A null target fails at once with a NullPointerException, before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether instances are shared depends on how each
    // provider is scoped.
    instance.inquireRepository = inquireRepositoryProvider.get();
    instance.certifyRepository = certifyRepositoryProvider.get();
  }
}

/*
 * Sets the two repository fields of a BaseInquireListFragment from Dagger providers. The
 * constructor or create keeps the providers. injectMembers then asks each provider for a value and
 * writes it into the fragment, so both fields stay null until it runs. Each static method sets a
 * single field from a provider the caller passes in.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseInquireListFragment_MembersInjector implements MembersInjector<BaseInquireListFragment> {
  private final Provider<InquireRepository> inquireRepositoryProvider;

  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public BaseInquireListFragment_MembersInjector(
      Provider<InquireRepository> inquireRepositoryProvider, 
      Provider<CertifyRepository> certifyRepositoryProvider) {  
    this.inquireRepositoryProvider = inquireRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<BaseInquireListFragment> create(
      Provider<InquireRepository> inquireRepositoryProvider, 
      Provider<CertifyRepository> certifyRepositoryProvider) {  
      return new BaseInquireListFragment_MembersInjector(inquireRepositoryProvider, certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseInquireListFragment instance) {
    // A null fragment fails here, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.inquireRepository = inquireRepositoryProvider.get();
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  /**
   * Sets only inquireRepository and leaves certifyRepository as it was.
   */
  public static void injectInquireRepository(BaseInquireListFragment instance, Provider<InquireRepository> inquireRepositoryProvider) {
    instance.inquireRepository = inquireRepositoryProvider.get();
  }

  /**
   * Sets only certifyRepository, taking a fresh value from the given provider.
   */
  public static void injectCertifyRepository(BaseInquireListFragment instance, Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }
}
